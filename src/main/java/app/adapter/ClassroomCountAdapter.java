/*
 * Binds one list row per classroom question statistic. Each row shows a 1-based number, either
 * answer texts or a spoken score, a pie chart of student results or an empty notice, and a score
 * marker. The role string is parsed as an integer and mapped by TestRecordHelper to a category.
 * That category decides both the speak flag written back onto each item and which answer rows
 * appear. The answer lists are read at the same position as the item, and row taps are reported to
 * the registered listener as 1-based question numbers.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ClassroomCountBean;
import com.brivetro.student1.utils.ClassroomCountBuilder;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.view.ClassroomPieChartView;

import java.util.List;

public class ClassroomCountAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ClassroomCountBean.CountBean> items;
    private String role;
    private TestRecordHelper statHelper;
    private ClassroomCountBuilder pieDataHelper;
    private List<String> myAnswers;
    private List<String> correctAnswers;
    /**
     * Receives row taps; it may stay null, in which case taps are ignored.
     */
    private OnClassroomItemClickListener listener;

    /**
     * When non-empty, myAnswers and correctAnswers must hold at least as many entries as items,
     * since each row reads its own position from them. role must be a decimal integer string,
     * because getView parses it on every call.
     */
    public ClassroomCountAdapter(Context context, List<ClassroomCountBean.CountBean> items, String role,
                                 List<String> myAnswers, List<String> correctAnswers) {
        this.items = items;
        this.role = role;
        this.inflater = LayoutInflater.from(context);
        this.myAnswers = myAnswers;
        this.correctAnswers = correctAnswers;
        this.statHelper = new TestRecordHelper(context);
        this.pieDataHelper = new ClassroomCountBuilder(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view is inflated and its children cached in a holder only when
        // convertView is null; otherwise the holder stored as the tag is reused.
        ClassroomCountViewHolder holder = null;
        if (convertView == null) {
            holder = new ClassroomCountViewHolder();
            convertView = inflater.inflate(R.layout.classroom_count_adapter, parent, false);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.indexView = (TextView) convertView.findViewById(R.id.index_view_x);
            holder.scoreView = (TextView) convertView.findViewById(R.id.score_view);
            holder.emptyView = (TextView) convertView.findViewById(R.id.empty_view);
            holder.pieChart = (ClassroomPieChartView) convertView.findViewById(R.id.pie_chart);
            holder.myAnswerView = (TextView) convertView.findViewById(R.id.my_answer_view);
            holder.correctAnswerView = (TextView) convertView.findViewById(R.id.correct_answer_view);
            convertView.setTag(holder);
        } else {
            holder = (ClassroomCountViewHolder) convertView.getTag();
        }

        ClassroomCountBean.CountBean item = items.get(position);
        // Numbers are 1-based, so position 0 shows "1.".
        holder.indexView.setText((position + 1) + ".");

        // Category 2 is a speaking item (score shown); categories 1 and 3 show answers
        switch (statHelper.getTypeCategory(Integer.parseInt(role))) {
            // Categories 1 and 3 flag the item as not spoken and prefix the texts with the labels
            // for my answer and correct answer; a null or empty list hides that row instead.
            case 1:
            case 3:
                item.setSpeak(false);
                if (myAnswers != null && myAnswers.size() > 0) {
                    holder.myAnswerView.setText("我的答案  " + myAnswers.get(position));
                } else {
                    holder.myAnswerView.setVisibility(View.GONE);
                }
                if (correctAnswers != null && correctAnswers.size() > 0) {
                    holder.correctAnswerView.setText("正确答案  " + correctAnswers.get(position));
                } else {
                    holder.correctAnswerView.setVisibility(View.GONE);
                }
                break;
            // Category 2 flags the item as spoken, hides the correct-answer row and shows my value
            // with a points suffix, e.g. "85" becomes 我的得分  85分. Any other category changes
            // neither the flag nor the answer rows.
            case 2:
                item.setSpeak(true);
                holder.correctAnswerView.setVisibility(View.GONE);
                if (myAnswers != null && myAnswers.size() > 0) {
                    holder.myAnswerView.setText("我的得分  " + myAnswers.get(position) + "分");
                } else {
                    holder.myAnswerView.setVisibility(View.GONE);
                }
                break;
        }

        // The chart is built from the item only when at least one student is counted; with stu_num
        // 0 the empty notice takes its place.
        if (item != null && item.getStu_num() > 0) {
            holder.pieChart.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
            holder.pieChart.setData(pieDataHelper.buildPieChartData(item));
        } else {
            holder.pieChart.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
        }

        // The score marker appears only when is_score equals 1; any other value hides it.
        if (item.getIs_score() == 1) {
            holder.scoreView.setVisibility(View.VISIBLE);
        } else {
            holder.scoreView.setVisibility(View.GONE);
        }

        // A fresh listener is attached on each bind so the captured position matches the row now
        // shown; it reports position + 1, e.g. the third row reports 3. Calls that
        // DebouncedClickListener treats as rapid repeats do nothing.
        holder.layout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (listener != null) {
                    listener.onItemClick(position + 1);
                }
            }

            @Override
            protected void onRapidClick() {
            }
        });

        return convertView;
    }

    public void setListener(OnClassroomItemClickListener listener) {
        this.listener = listener;
    }

    class ClassroomCountViewHolder {
        LinearLayout layout;
        TextView indexView;
        TextView scoreView;
        TextView emptyView;
        ClassroomPieChartView pieChart;
        TextView myAnswerView;
        TextView correctAnswerView;
    }

    public interface OnClassroomItemClickListener {
        void onItemClick(int index);
    }
}
