/*
 * Shows one ViewSixStudyHistogram per StudySixDataBean through a BaseAdapter. The first time a
 * view is needed, getView inflates study_six_data_item and places it with applyItemMargins. On
 * every call it then picks the bottom text and label through resolveTypeLabel and feeds the bean's
 * level, class level and grade level into the histogram. It also wires a click that either warns
 * about an empty practice or reports the level and test mode to the OnLevelClickListener. The two
 * composition types switch the histogram to a count display, whose value is the level as a
 * percentage of the number.
 */
package app.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.StudySixDataBean;
import com.brivetro.student1.utils.DensityUtil;
import com.brivetro.student1.view.ViewSixStudyHistogram;

import java.util.List;

public class StudyHistoryAdapter extends BaseAdapter {
    private List<StudySixDataBean> items;
    private StudyStatsAdapter.OnLevelClickListener clickListener;
    private LayoutInflater inflater;
    /**
     * Reassigned at the start of every getView call and used only within that call.
     */
    private HistogramHolder holder;
    /**
     * Half of the screen's pixel height and width, computed once in the constructor; only
     * halfWidth feeds the item width.
     */
    private float halfHeight, halfWidth;
    private int wideMargin, narrowMargin;
    private int topMargin;
    private int bottomMargin;
    private Context context;

    public StudyHistoryAdapter(Context context, List<StudySixDataBean> items, StudyStatsAdapter.OnLevelClickListener listener) {
        super();
        this.items = items;
        this.clickListener = listener;
        this.inflater = LayoutInflater.from(context);
        this.context = context;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics(); // 获取屏幕宽高
        halfHeight = metrics.heightPixels;
        halfWidth = metrics.widthPixels;
        halfHeight = halfHeight / 2f;
        halfWidth = halfWidth / 2f;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StudySixDataBean bean = this.items.get(position);

        holder = null;
        if(null == convertView) {
            convertView = inflater.inflate(R.layout.study_six_data_item, null);
            holder = new HistogramHolder();

            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.histogram = (ViewSixStudyHistogram) convertView.findViewById(R.id.histogram);

            // Width and margins are set only when a view is inflated, using the position at that
            // moment; a recycled view keeps them.
            applyItemMargins(holder.layout, position);

            holder.histogram.setTextSizes(10, 6);

            convertView.setTag(holder);
        } else {
            holder = (HistogramHolder) convertView.getTag();
        }

        // resolveTypeLabel also sets the histogram's bottom text as a side effect. For an
        // unrecognised type name it leaves that text unchanged and returns an empty label.
        String bottomText = resolveTypeLabel(holder, bean);

        holder.histogram.setLabelText(bottomText);
        holder.histogram.setUnitText(bean.getNumber() + "");
        // Only the composition types get this label. The first value becomes level × 100 / number,
        // truncated: level 3 and number 12 give 25. The raw level is passed as the last argument.
        if ("练习篇数".equals(bottomText)) {
            float hardLevel = bean.getLevel() * 100.0F / bean.getNumber();
            holder.histogram.setValuesWithCount((int) hardLevel, (int) bean.getClasslevel(),
                    bean.getGradelevel(), (int) bean.getLevel());
        } else {
            holder.histogram.setValues((int) bean.getLevel(), (int) bean.getClasslevel(),
                    bean.getGradelevel());
        }

        // Copied into finals for the click listener; level is truncated to an int.
        final int level = (int) bean.getLevel();
        final int testMode = bean.getTestMode();

        holder.histogram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bean with number 0 shows a toast instead of calling the listener, although its
                // histogram is still drawn.
                if(bean.getNumber() == 0) {
                    Toast.makeText(StudyHistoryAdapter.this.context, "该练习暂无试题！", Toast.LENGTH_LONG).show();
                } else {
                    clickListener.onLevelClick(level, testMode);
                }
            }
        });

        return convertView;
    }

    /**
     * Maps pairs of type names to one shared bottom text each; for example, both vocabulary names
     * show the exam-words text. Every recognised type returns the proficiency label except the two
     * composition types, which return the practice-count label that getView checks for.
     */
    private String resolveTypeLabel(HistogramHolder holder, StudySixDataBean bean) {
        String bottomText = "熟练度";
        if ("练词汇".equals(bean.getTypeName())
                || "考单词".equals(bean.getTypeName())) {
            holder.histogram.setBottomText("考单词");
            bottomText = "熟练度";
        } else if ("学语法".equals(bean.getTypeName())
                || "考语法".equals(bean.getTypeName())) {
            holder.histogram.setBottomText("考语法");
            bottomText = "熟练度";
        } else if ("练听力".equals(bean.getTypeName())) {
            holder.histogram.setBottomText("练听力");
            bottomText = "熟练度";
        } else if ("练口语".equals(bean.getTypeName())
                || "学口语".equals(bean.getTypeName())) {
            holder.histogram.setBottomText("练口语");
            bottomText = "熟练度";
        } else if ("背课文".equals(bean.getTypeName())
                || "背经典".equals(bean.getTypeName())) {
            holder.histogram.setBottomText("背课文");
            bottomText = "熟练度";
        } else if ("写作文".equals(bean.getTypeName())
                || "改作文".equals(bean.getTypeName())) {
            holder.histogram.setBottomText("改作文");
            bottomText = "练习篇数";
        } else {
            bottomText = "";
        }
        return bottomText;
    }

    /**
     * Uses a 5 dp unit converted to pixels. The item width is half the screen minus 8 units, the
     * top margin is 3 units and the bottom margin is 0. Positions 0, 2 and 4 get 5 units on the
     * left and 3 on the right, and every other position gets the reverse. With a 15 px unit on a
     * 1080 px screen, the width is 540 − 120 = 420 px.
     */
    private void applyItemMargins(LinearLayout layout, int position) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        int itemHeight = DensityUtil.dip2px(context, 5.0F);
        layoutParams.width = ((int) halfWidth - itemHeight * 8);
        wideMargin = itemHeight * 5;
        narrowMargin = itemHeight * 3;
        topMargin = itemHeight * 3;
        bottomMargin = 0;
        if (position == 0 || position == 2 || position == 4) {
            layoutParams.setMargins(wideMargin, topMargin, narrowMargin, bottomMargin);
        } else {
            layoutParams.setMargins(narrowMargin, topMargin, wideMargin, bottomMargin);
        }
        layout.setLayoutParams(layoutParams);
    }

    private class HistogramHolder {
        private LinearLayout layout;
        private ViewSixStudyHistogram histogram;
    }
}
