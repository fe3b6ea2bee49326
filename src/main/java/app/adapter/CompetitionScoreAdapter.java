/*
 * Binds a list of competition score entries to ranking rows, each showing a name, a score, a time
 * and a badge. Rows are inflated once and then reused through a holder stored as the view tag.
 * Every bind reads the entry at the given position. A null list counts as empty when the widget
 * asks for the count or for an item.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompetitionScoreBean;

import java.util.List;

public class CompetitionScoreAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CompetitionScoreBean> scores;

    public CompetitionScoreAdapter(Context context, List<CompetitionScoreBean> list) {
        this.scores = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the widget has no position to bind.
        return scores == null ? 0 : scores.size();
    }

    @Override
    public Object getItem(int i) {
        return scores == null ? null : scores.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ScoreHolder holder = null;
        if (view == null) {
            holder = new ScoreHolder();
            view = inflater.inflate(R.layout.competition_paihang_row, null);
            holder.nameText = view.findViewById(R.id.zas);
            holder.scoreText = view.findViewById(R.id.zar);
            holder.finalBadge = view.findViewById(R.id.za_);
            holder.timeText = view.findViewById(R.id.zat);

            view.setTag(holder);
        } else {
            holder = (ScoreHolder) view.getTag();
        }

        CompetitionScoreBean info = scores.get(i);
        holder.nameText.setText(info.getName());
        // The gray color is applied only when the score equals the literal "未开始" (not started). No
        // other branch sets the score color here.
        if ("未开始".equals(info.getScore())) {
            holder.scoreText.setTextColor(Color.parseColor("#A6A6A6"));
        }
        holder.scoreText.setText(info.getScore());
        // The badge shows only when is_final is exactly "1". A null, empty or any other value
        // hides it.
        if (!TextUtils.isEmpty(info.getIs_final()) && "1".equals(info.getIs_final())) {
            holder.finalBadge.setVisibility(View.VISIBLE);
        } else {
            holder.finalBadge.setVisibility(View.GONE);
        }
        holder.timeText.setText(info.getTime());

        return view;
    }


    class ScoreHolder {
        TextView nameText;
        TextView scoreText;
        TextView timeText;
        TextView finalBadge;
    }
}
