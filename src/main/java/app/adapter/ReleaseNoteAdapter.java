/*
 * Shows a list of plain strings, one TextView per RecyclerView row. A null list shows no rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;

import java.util.List;

public class ReleaseNoteAdapter extends RecyclerView.Adapter<ReleaseNoteAdapter.StringViewHolder> {

    private LayoutInflater inflater;
    private List<String> items;

    public ReleaseNoteAdapter(Context ctx, List<String> items) {
        inflater = LayoutInflater.from(ctx);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(StringViewHolder holder, int position) {
        // The list is used directly here because getItemCount returns 0 for a null list, so no
        // position is bound then.
        holder.textView.setText(items.get(position));
    }

    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params,
        // while RecyclerView attaches the row itself.
        View inflView = inflater.inflate(R.layout.item_string_list, parent, false);
        return new StringViewHolder(inflView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    class StringViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public StringViewHolder(View itemView) {
            super(itemView);
            textView = (TextView)itemView.findViewById(R.id.item_string);
        }
    }
}
