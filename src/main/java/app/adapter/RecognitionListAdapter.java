/*
 * Shows recognition course entries in a RecyclerView, one row per entry with index, name, last-use
 * date, last number and status. onBindViewHolder fills the row and shows a "more" area for only
 * one course type. It wires two clicks: the row opens the course-use detail screen for the entry's
 * id, and the more area opens a small popup anchored under it. showCoursePopup builds a new popup
 * on each call.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.CompositionCourseUseDetailSbActivity;
import com.brivetro.student1.entity.MyRecognitionListBean;

import java.util.List;

public class RecognitionListAdapter extends RecyclerView.Adapter<RecognitionListAdapter.RecognitionViewHolder> {
    private List<MyRecognitionListBean.ListBean> items;
    private Context context;

    public RecognitionListAdapter(Context context, List<MyRecognitionListBean.ListBean> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public RecognitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_recognition_course, null);
        return new RecognitionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecognitionViewHolder holder, int position) {
        final MyRecognitionListBean.ListBean bean = items.get(position);
        // The index is 1-based: position 0 shows 1.
        holder.indexText.setText((1 + position) + "");
        holder.nameText.setText(bean.getCourseName());
        holder.dateText.setText(bean.getLastUseTime());
        holder.numText.setText(bean.getLastNum() + "");
        // A last number of 0 shows one status text; any other value, negatives included, shows the
        // other.
        if (bean.getLastNum() == 0) {
            holder.statusText.setText("已使用  ");
        } else {
            holder.statusText.setText("使用中  ");
        }
        // Only course type "10" shows the more area; "11", "12" and every other value, null
        // included, hide it.
        if ("10".equals(bean.getCourseType())) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else if ("11".equals(bean.getCourseType()) || "12".equals(bean.getCourseType())) {
            holder.moreLayout.setVisibility(View.GONE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        // Listeners are set on every bind, so they always capture this row's holder and bean.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCoursePopup(context, holder.moreLayout);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompositionCourseUseDetailSbActivity.launch(context, bean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Builds and shows a new popup on each call; a tap on its composition layout dismisses it.
     */
    public PopupWindow showCoursePopup(Context context, final View view) {
        final PopupWindow popupWindow = new PopupWindow();
        View popView = LayoutInflater.from(context).inflate(R.layout.popup_recognition_more, null, false);
        RelativeLayout compositionLayout = (RelativeLayout) popView.findViewById(R.id.composition_layout);
        popupWindow.setContentView(popView);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, here transparent, together with focusable and outside-touchable
        // lets a tap outside the popup dismiss it.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // popView has not been laid out yet, so getLeft() returns 0 and the popup sits at the
        // anchor's left edge, 10 px below it.
        int offsetX = compositionLayout.getLeft();
        int offsetY = 10;
        popupWindow.showAsDropDown(view, offsetX, offsetY);
        compositionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    public class RecognitionViewHolder extends RecyclerView.ViewHolder {
        TextView indexText;
        TextView nameText;
        TextView dateText;
        TextView numText;
        RelativeLayout moreLayout;
        TextView statusText;

        /**
         * Looks up every child view once per holder; only the six fields are kept for binding.
         */
        public RecognitionViewHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(R.id.item_index);
            nameText = (TextView) itemView.findViewById(R.id.item_name);
            dateText = (TextView) itemView.findViewById(R.id.item_date);
            TextView statusTitle = (TextView) itemView.findViewById(R.id.item_status_title);
            numText = (TextView) itemView.findViewById(R.id.item_num);
            ImageView moreIcon = (ImageView) itemView.findViewById(R.id.item_more_icon);
            moreLayout = (RelativeLayout) itemView.findViewById(R.id.item_more_layout);
            TextView moreText = (TextView) itemView.findViewById(R.id.item_more_text);
            statusText = (TextView) itemView.findViewById(R.id.item_status_text);
        }
    }
}
