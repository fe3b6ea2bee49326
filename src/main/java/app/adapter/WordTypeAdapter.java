/*
 * Shows a fixed sequence of word classes, one row per entry of words, taking each row's label from
 * its position and its text from the list. Positions 0 to 3 are labelled article, preposition,
 * conjunction and interjection in Chinese, and later rows get no label text.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import java.util.List;

public class WordTypeAdapter extends BaseAdapter {
    private List<String> words;
    private LayoutInflater inflater;

    /**
     * words must be non-null because getCount, getItem and getView use it directly, and its order
     * must match the position-based labels.
     */
    public WordTypeAdapter(Context context, List<String> words) {
        this.words = words;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows are inflated without a parent and their children looked up once; recycled rows
        // reuse the holder from the tag.
        WordTypeViewHolder holder = null;
        if (convertView == null) {
            holder = new WordTypeViewHolder();
            convertView = inflater.inflate(R.layout.word_type_adapter, null);
            RelativeLayout rootLayout = (RelativeLayout) convertView.findViewById(R.id.layout_x);
            holder.typeView = (TextView) convertView.findViewById(R.id.type_view);
            holder.wordView = (TextView) convertView.findViewById(R.id.word_view);
            convertView.setTag(holder);
        } else {
            holder = (WordTypeViewHolder) convertView.getTag();
        }
        // The label depends only on position, so it stays in step with the list order rather than
        // with the word itself.
        holder.typeView.setText(getWordLabel(position));
        holder.wordView.setText(words.get(position));
        return convertView;
    }

    // Label for each row: article, preposition, conjunction, interjection
    private String getWordLabel(int position) {
        if (position == 0) {
            return "冠词";
        } else if (position == 1) {
            return "介词";
        } else if (position == 2) {
            return "连词";
        } else if (position == 3) {
            return "感叹词";
        } else {
            return "";
        }
    }

    public class WordTypeViewHolder {
        TextView typeView;
        TextView wordView;
    }
}
