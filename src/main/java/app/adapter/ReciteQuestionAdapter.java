/*
 * Lists recite questions, one row each, showing the word, a label for the word's form type, and
 * the current and starting levels as percentages. getView reuses rows through a holder kept in the
 * view's tag. wordstyle maps codes 1 to 11 to fixed labels and gives "#**#" for any other code.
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
import com.brivetro.student1.entity.Recite_Question;

import java.util.List;

public class ReciteQuestionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Recite_Question> data;
    /**
     * Both fields are overwritten at the start of every getView call, so they hold the current
     * row's item and holder only during that call.
     */
    private Recite_Question recite_question;
    private ViewHolder holder;


    public ReciteQuestionAdapter(Context context, List<Recite_Question> list) {
        this.data = list;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // The list is not null-checked, so it must be non-null.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        recite_question = data.get(position);
        holder = null;

        if (convertView == null) {
            // Inflating with a null parent means the layout params on the item layout's root are
            // not applied.
            convertView = inflater.inflate(R.layout.item_recite_selectword, null);

            holder = new ViewHolder();

            holder.txt_wordtext = convertView.findViewById(R.id.tv_wordtext);
            holder.txt_wordstyle = convertView.findViewById(R.id.tv_wordstyle);
            holder.txt_wordlevel = convertView.findViewById(R.id.tv_wordlevel);
            holder.wordshowimg_id = convertView.findViewById(R.id.wordshowimg_id);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txt_wordtext.setText(recite_question.getWordtext());
        holder.txt_wordstyle.setText(wordstyle(recite_question.getRstyle()));

        // A current level of 60 and a starting level of 40 show "60%(40%)".
        holder.txt_wordlevel.setText(recite_question.getTlevel() + "%(" + recite_question.getStartlevel() + "%)");

        // Only when the two levels are equal does the code change the image; resource id 0 clears
        // any image the reused row showed.
        if (recite_question.getTlevel() > recite_question.getStartlevel()) {


        } else if (recite_question.getTlevel() < recite_question.getStartlevel()) {


        } else if (recite_question.getTlevel() == recite_question.getStartlevel()) {

            holder.wordshowimg_id.setImageResource(0);
        }

        return convertView;
    }

    private String wordstyle(int rstyle) {
        // Returned unchanged for any code outside 1 to 11, for example 0 or 12.
        String style = "#**#";

        switch (rstyle) {
            case 1:
                style = "比较级";
                break;
            case 2:
                style = "最高级";
                break;
            case 3:
                style = "过去式";
                break;
            case 4:
                style = "过去分词";
                break;
            case 5:
                style = "复数";
                break;
            case 6:
                style = "现在分词";
                break;
            case 7:
                style = "第三人称单数";
                break;
            case 8:
                style = "同义词";
                break;
            case 9:
                style = "反义词";
                break;
            case 10:
                style = "中文释义";
                break;
            case 11:
                style = "看音标写单词";
                break;
            default:
                break;
        }
        return style;
    }

    private class ViewHolder {
        private TextView txt_wordtext;
        private TextView txt_wordstyle;
        private TextView txt_wordlevel;
        private ImageView wordshowimg_id;
    }

}
