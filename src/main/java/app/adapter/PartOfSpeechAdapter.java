/*
 * Lists words in a BaseAdapter where each row pairs a word with a part-of-speech label chosen by
 * its position alone. getView inflates part_of_speech_item for each view it cannot recycle and
 * stores the two TextViews in a PartOfSpeechHolder tag. It then sets the label from
 * partOfSpeechName and the word from the list.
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

public class PartOfSpeechAdapter extends BaseAdapter {

    private List<String> words;
    private LayoutInflater inflater;

    public PartOfSpeechAdapter(Context context, List<String> words) {
        super();
        this.words = words;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.words.size();
    }

    @Override
    public Object getItem(int position) {
        return this.words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PartOfSpeechHolder holder;

        if (convertView == null) {
            holder = new PartOfSpeechHolder();
            convertView = inflater.inflate(R.layout.part_of_speech_item, null);
            RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.info_container);
            holder.typeView = (TextView) convertView.findViewById(R.id.type);
            holder.wordView = (TextView) convertView.findViewById(R.id.word_tv);
            convertView.setTag(holder);
        } else {
            holder = (PartOfSpeechHolder) convertView.getTag();
        }

        holder.typeView.setText(partOfSpeechName(position));
        holder.wordView.setText(words.get(position));

        return convertView;
    }

    /**
     * The word list must follow this fixed order: position 0 is labelled noun, 1 pronoun, 2
     * adjective, 3 adverb, 4 verb and 5 numeral. Any position from 6 upward gets an empty label,
     * so a seventh word appears with no type.
     */
    private String partOfSpeechName(int position) {
        String name = "";
        if (position == 0) {
            name = "名词";
        } else if (position == 1) {
            name = "代词";
        } else if (position == 2) {
            name = "形容词";
        } else if (position == 3) {
            name = "副词";
        } else if (position == 4) {
            name = "动词";
        } else if (position == 5) {
            name = "数词";
        }
        return name;
    }

    public class PartOfSpeechHolder {
        TextView typeView, wordView;
    }

}
