/*
 * Feeds a ListView with one row per classroom record, each row holding a title and its own nested
 * list of answer entries. getView builds a new ClassroomCountAdapter for the nested list on every
 * bind. Both the nested entries and the row container report back through the single
 * OnAnswerClickListener. That listener receives the record's test id plus an index. Because the
 * click handlers read the listener field when the tap happens, setListener may be called before or
 * after rows are bound.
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
import com.brivetro.student1.entity.ClassroomCountBean;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.view.MyListView;

import java.util.List;

public class ClassroomAdapter extends BaseAdapter {

    private List<ClassroomCountBean> classrooms;
    private LayoutInflater inflater;
    private Context context;

    private OnAnswerClickListener listener;

    public ClassroomAdapter(Context context, List<ClassroomCountBean> classrooms) {
        this.context = context;
        this.classrooms = classrooms;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnAnswerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return classrooms == null ? 0 : classrooms.size();
    }

    @Override
    public Object getItem(int position) {
        // Only the null list is guarded here; a position outside a non-null list still throws from
        // List.get.
        return classrooms == null ? null : classrooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassroomViewHolder holder;
        View view;
        // The holder cached in the view's tag lets recycled rows skip the findViewById lookups.
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // while leaving the adding of the view to the ListView.
        if (convertView == null) {
            holder = new ClassroomViewHolder();
            view = inflater.inflate(R.layout.listview_classroom,parent,false);

            holder.title = view.findViewById(R.id.title);
            holder.container = view.findViewById(R.id.container);
            holder.answerList = view.findViewById(R.id.answer_list);

            view.setTag(holder);
        } else {
            holder = (ClassroomViewHolder) convertView.getTag();
            view = convertView;
        }

        final ClassroomCountBean classroom = classrooms.get(position);

        // Numbering is one-based: position 0 with the name "Unit A" shows "1.Unit A".
        holder.title.setText((position+1) + "." + classroom.getName());

        // A fresh nested adapter per bind, so a recycled row never keeps the previous classroom's
        // answers or click callback.
        ClassroomCountAdapter adapter = new ClassroomCountAdapter(context, classroom.getCount(), classroom.getMainType(), classroom.getMyAnswer(), classroom.getCollectAnswer());
        adapter.setListener(new ClassroomCountAdapter.OnClassroomItemClickListener() {
            @Override
            public void onItemClick(int which) {
                if (listener != null) {
                    listener.onAnswerClick(classroom.getTest_id(), which);
                }
            }
        });
        holder.answerList.setAdapter(adapter);

        // A tap on the row body reports entry 1 of this classroom. The empty onRapidClick means
        // repeated quick taps are simply dropped.
        holder.container.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (listener != null) {
                    listener.onAnswerClick(classroom.getTest_id(), 1);
                }
            }

            @Override
            protected void onRapidClick() {
            }
        });

        return view;
    }

    /**
     * Adapter容器
     */
    class ClassroomViewHolder {
        TextView title;
        RelativeLayout container;
        MyListView answerList;
    }

    /**
     * Receives the classroom's test id and the chosen entry: the nested list's index, or 1 when
     * the row container was tapped.
     */
    public interface OnAnswerClickListener {
        void onAnswerClick(String test_id, int which);
    }
}
