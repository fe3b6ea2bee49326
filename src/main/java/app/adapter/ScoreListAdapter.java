/*
 * Renders score rows in one of five layouts chosen by the type given at construction. Type 0 is a
 * title and value row with alternating background, 1 and 2 a card with a percentage, 3 a row with
 * old and new values and alternating background, and 4 old and new percentages. The holder looks
 * up every view id the layouts use, and getView sets only the fields that belong to the adapter's
 * type. For types 0 and 3 the title's height is fixed after layout from its line count.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.BasicInfo;
import com.brivetro.student1.utils.DensityUtils;

import java.util.List;

public class ScoreListAdapter extends BaseAdapter {
    /**
     * Set only in the constructor; it decides both which layout is inflated and which holder
     * fields are bound.
     */
    private int type;
    private List<BasicInfo> infos;
    private Context context;

    public ScoreListAdapter(int typeint, List<BasicInfo> infoslist, Context contextContext) {
        type = typeint;
        infos = infoslist;
        context = contextContext;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return infos != null ? infos.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return infos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertview, ViewGroup viewGroup) {
        BasicInfo info = infos.get(i);
        ScoreViewHolder holder;
        if (convertview == null) {

            // The layout is chosen only when a new row is inflated; a reused row already has the
            // layout for the same type.
            if (type == 0) {
                convertview = LayoutInflater.from(context).inflate(R.layout.item_scoreboard, null);
            } else if (type == 1 || type == 2) {
                convertview = LayoutInflater.from(context).inflate(R.layout.item_score_card, null);
            } else if (type == 3) {
                convertview = LayoutInflater.from(context).inflate(R.layout.item_score_badge, null);
            } else if (type == 4) {
                convertview = LayoutInflater.from(context).inflate(R.layout.item_score_rank, null);

            }
            // One holder per inflated row, kept in the tag so later binds skip the lookups.
            holder = new ScoreViewHolder(convertview);

            convertview.setTag(holder);
        } else {
            holder = (ScoreViewHolder) convertview.getTag();
        }


        if (type == 0) {
            // post runs the check after the next layout pass, when getLineCount reflects the text
            // set just below. A title that wraps to two or more lines gets a height of 60 passed
            // through DensityUtils.dipToPx; a single-line title gets 40.
            holder.rowTitle.post(new Runnable() {
                @Override
                public void run() {
                    if (holder.rowTitle.getLineCount() >= 2) {
                        ViewGroup.LayoutParams layoutParams = holder.rowTitle.getLayoutParams();
                        layoutParams.height = DensityUtils.dipToPx(context, 60);
                        holder.rowTitle.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = holder.rowTitle.getLayoutParams();
                        layoutParams.height = DensityUtils.dipToPx(context, 40);
                        holder.rowTitle.setLayoutParams(layoutParams);
                    }
                }

            });
            // trim needs a non-null name here, unlike types 1 and 2, which check for null.
            holder.rowTitle.setText(info.getName().trim());
            holder.rowLevel.setText(info.getLevel() + "");

            //奇偶行交替背景色
            if (isEvenRow(i)) {
                // Even positions (0, 2, …) get one background and odd positions another; both
                // branches set it because rows are reused.
                holder.rowBackground.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.rowBackground.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }

        } else if (type == 1 || type == 2) {
            // A null name shows as empty text.
            if (info.getName() != null) {
                holder.titleView.setText(info.getName().trim());
            } else {
                holder.titleView.setText("");
            }
            // A percent sign is appended to the level's string form.
            holder.levelView.setText(info.getLevel() + "%");

        } else if (type == 3) {
            if (isEvenRow(i)) {
                // Same even/odd alternation as type 0, applied to this layout's container.
                holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.rowLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }
            // Same line-count height rule as type 0, applied to this layout's title.
            holder.titleView2.post(new Runnable() {
                @Override
                public void run() {
                    if (holder.titleView2.getLineCount() >= 2) {
                        ViewGroup.LayoutParams layoutParams = holder.titleView2.getLayoutParams();
                        layoutParams.height = DensityUtils.dipToPx(context, 60);
                        holder.titleView2.setLayoutParams(layoutParams);
                    } else {
                        ViewGroup.LayoutParams layoutParams = holder.titleView2.getLayoutParams();
                        layoutParams.height = DensityUtils.dipToPx(context, 40);
                        holder.titleView2.setLayoutParams(layoutParams);
                    }
                }

            });
            holder.titleView2.setText(info.getName().trim());
            // The old and new levels are shown side by side as plain text.
            holder.oldLevelView.setText(info.getOldLevel() + "");
            holder.newLevelView.setText(info.getLevel() + "");

        } else if (type == 4) {
            holder.titleView3.setText(info.getName().trim());
            // Old and new levels, each shown with a percent sign appended.
            holder.oldPercentView.setText(info.getOldLevel() + "%");
            holder.newPercentView.setText(info.getLevel() + "%");

        }
        return convertview;
    }

    public boolean isEvenRow(int i) {
        // Tests the lowest bit: 0 and 2 give true, 1 and 3 give false.
        return (i & 1) != 1;
    }

    /**
     * Holds fields for every type's layout; each bind reads only the group that matches the
     * adapter's type.
     */
    class ScoreViewHolder {
        //卡片/线条
        TextView rowTitle;
        TextView rowLevel;
        LinearLayout rowBackground;
        //卡片
        TextView titleView;
        TextView levelView;
        //获得徽章
        TextView titleView2;
        TextView oldLevelView;
        TextView newLevelView;
        LinearLayout rowLayout;
        //推送排行榜
        TextView titleView3;
        TextView oldPercentView;
        TextView newPercentView;

        public ScoreViewHolder(View convertview) {
            //卡片/线条
            rowTitle = (TextView) convertview.findViewById(R.id.tv_card_title);
            rowLevel = (TextView) convertview.findViewById(R.id.tv_card_value);
            rowBackground = (LinearLayout) convertview.findViewById(R.id.ll_card_container);
            //卡片
            titleView = (TextView) convertview.findViewById(R.id.tv_card_title2);
            levelView = (TextView) convertview.findViewById(R.id.tv_card_value2);
            //获得徽章
            titleView2 = (TextView) convertview.findViewById(R.id.tv_score_title);
            oldLevelView = (TextView) convertview.findViewById(R.id.tv_old);
            newLevelView = (TextView) convertview.findViewById(R.id.tv_new);
            rowLayout = (LinearLayout) convertview.findViewById(R.id.ll_state_container);
            //推送排行榜
            titleView3 = (TextView) convertview.findViewById(R.id.tv_rank_title3);
            oldPercentView = (TextView) convertview.findViewById(R.id.tv_old_level);
            newPercentView = (TextView) convertview.findViewById(R.id.tv_new_level);
        }
    }
}
