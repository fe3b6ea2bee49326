/*
 * Fills a list view with course rule entries, one row per entry showing its type, AI and expert
 * text on alternating white and light grey backgrounds. getView reuses recycled rows through a
 * holder kept in the view's tag, so the child view lookups run only when a row is first inflated.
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
import com.brivetro.student1.entity.CompositionCourseRuleBean;

import java.util.List;

public class CourseRuleAdapter extends BaseAdapter {

    private List<CompositionCourseRuleBean> rules;

    private LayoutInflater inflater;

    public CourseRuleAdapter(Context context, List<CompositionCourseRuleBean> rules) {

        this.rules = rules;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return rules.size();
    }

    @Override
    public Object getItem(int position) {
        return rules.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when entries are inserted or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseRuleHolder holder;

        if (convertView == null) {
            holder = new CourseRuleHolder();
            // Inflated only when there is no recycled row to reuse.
            convertView = inflater.inflate(R.layout.list_composition_course_rule_item, null);

            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.course_row_ll);

            holder.typeText = (TextView) convertView.findViewById(R.id.course_item_type_tv);
            holder.aiText = (TextView) convertView.findViewById(R.id.course_item_ai_tv);
            holder.expertText = (TextView) convertView.findViewById(R.id.course_item_expert_tv);

            // Storing the holder in the tag lets the else branch find the child views without
            // searching again; the cast there assumes every convertView came from this method.
            convertView.setTag(holder);

        } else {
            holder = (CourseRuleHolder) convertView.getTag();
        }

        // The color is set on every call because a recycled row keeps its previous background. For
        // example, position 3 is odd and gets #FAFAFA, while position 4 gets white.
        if (position % 2 == 0) {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
        }


        // All three texts are overwritten on each call so no stale text from a recycled row
        // remains.
        holder.typeText.setText(rules.get(position).getCourseType());
        holder.aiText.setText(rules.get(position).getCourseAI());
        holder.expertText.setText(rules.get(position).getCourseExpert());

        return convertView;
    }

    /**
     * Caches the row's child views for reuse through the view tag.
     */
    class CourseRuleHolder {
        LinearLayout rowLayout;
        TextView typeText;
        TextView aiText;
        TextView expertText;

    }
}
