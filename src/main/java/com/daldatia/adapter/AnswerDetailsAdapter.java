/*
 * Shows answer detail records, one row each with name, answers and time text, through a recycled
 * view holder. setItems copies the given records into the adapter's own list and refreshes, so
 * later changes to the caller's list are not seen until setItems is called again.
 */
package com.daldatia.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldatia.R;
import com.daldatia.model.AnswerDetailRecord;

import java.util.ArrayList;
import java.util.List;

public class AnswerDetailsAdapter extends BaseAdapter {

    private Context context;

    /**
     * Text size in pixels. Only a positive value overrides the layout sizes of all three text
     * views, so 0 keeps the sizes from item_answer_details.
     */
    private float textSize = 0.0f;

    private List<AnswerDetailRecord> items = new ArrayList<>();

    public AnswerDetailsAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<AnswerDetailRecord> items) {
        // Clearing then adding keeps the same list instance; a null argument would fail on addAll.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // Rows are inflated once and reused; the holder stored in the view's tag avoids repeating
        // the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_answer_details, null, false);
            viewHolder = new ViewHolder();
            viewHolder.nameView = view.findViewById(R.id.tv_answer_details_name);
            viewHolder.answersView = view.findViewById(R.id.tv_answer_details_answers);
            viewHolder.timeView = view.findViewById(R.id.tv_answer_details_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (items.size() > 0) {
            // All three fields come from the record at this position, so the position must be
            // below the list size.
            viewHolder.nameView.setText(items.get(position).getName());
            viewHolder.answersView.setText(items.get(position).getAnswers());
            viewHolder.timeView.setText(items.get(position).getTime());

            if (textSize > 0) {
                viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                viewHolder.answersView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                viewHolder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }
        }

        return view;
    }


    class ViewHolder {
        TextView nameView;
        TextView answersView;
        TextView timeView;
    }
}
