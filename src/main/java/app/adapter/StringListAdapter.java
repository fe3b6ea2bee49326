/*
 * Shows a list of strings in a RecyclerView, one text per row, with the row layout chosen by the
 * column count given at construction.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;

import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.ViewHolder> {
    private Context context;
    private List<String> items;
    private int columnCount;

    public StringListAdapter(Context context, List<String> items, int columnCount) {
        this.context = context;
        this.items = items;
        this.columnCount = columnCount;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = items.get(position);
        holder.titleText.setText(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only a count of exactly 2 selects the second layout; any other value, such as 1 or 3,
        // uses the first. Both layouts need a manager_content_text view for the holder.
        if (columnCount == 2){
            view = View.inflate(context, R.layout.item_manager_content_second, null);
        } else {
            view = View.inflate(context, R.layout.item_manager_content_first, null);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list is used as given, so it must not be null.
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public ViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.manager_content_text);
        }


    }
}
