/*
 * Lists topics with their names and level numbers in a ListView. The type given at construction
 * sets the mode of every row: for types 1 and 2, an up or down icon shows whether the topic's
 * level rose. For any other type, the icon is hidden and tapping a row starts a practice test for
 * that topic through PracticeTestLauncher, with any failure message shown as a short toast.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.net.callback.ResultListener;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.TopicGraspBean;
import com.brivetro.student1.utils.PracticeTestLauncher;
import com.brivetro.student1.utils.StatusChecker;

import java.util.List;

public class TopicGraspAdapter extends BaseAdapter {

    private static final String TAG = TopicGraspAdapter.class.getName();
    private List<TopicGraspBean> topics;
    private Context context;
    private LayoutInflater inflater;
    private int type;//1、2时显示升降图标

    public TopicGraspAdapter(Context context, List<TopicGraspBean> topics, int type)
    {
        this.context=context;
        this.topics=topics;
        this.type=type;
        this.inflater=LayoutInflater.from(context);
        new StatusChecker(context);
    }

    @Override
    public int getCount() {
        // A null topic list gives zero rows, so getView is never asked to read from it.
        return topics==null?0:topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics==null?null:topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TopicViewHolder holder;

        if(convertView == null)
        {
            holder=new TopicViewHolder();
            // Inflated against the parent without attaching, so the row takes its layout params
            // from the list.
            convertView=inflater.inflate(R.layout.layout_topic_grasp_list,parent,false);

            holder.container=convertView.findViewById(R.id.container);
            holder.nameView=convertView.findViewById(R.id.id_topic_name);
            holder.levelView=convertView.findViewById(R.id.id_topic_level);
            holder.levelIcon=convertView.findViewById(R.id.id_topic_icon);

            convertView.setTag(holder);
        }

        holder=(TopicViewHolder)convertView.getTag();

        holder.nameView.setText(topics.get(position).getMain_type_name());
        // The level is turned into text by string concatenation before it is set.
        holder.levelView.setText(topics.get(position).getLevel()+"");

        if(type==1||type==2)
        {
            holder.levelIcon.setVisibility(View.VISIBLE);

            // The up icon shows when isLevelUp is true, otherwise the down icon.
            if(topics.get(position).isLevelUp())
            {
                holder.levelIcon.setImageResource(R.mipmap.testfiling_icon_up);
            }
            else
            {
                holder.levelIcon.setImageResource(R.mipmap.testfiling_icon_down);
            }
        }
        else
        {
            holder.levelIcon.setVisibility(View.GONE);

            // Because type is fixed for the whole adapter, either every row gets this click
            // handler or none does.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The topic's main type is passed as both the third and fourth arguments, with
                    // 1 as the second; the result listener turns failures into a toast.
                    new PracticeTestLauncher(context, 1, topics.get(position).getMain_type(),
                            topics.get(position).getMain_type(), new ResultListener() {

                                @Override
                                public void onFail(String result) {

                                    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                                }

                                // Completion is ignored, so a successful launch has no effect in
                                // this adapter.
                                @Override
                                public void onComplete() {

                                }
                            });
                }
            });
        }

        return convertView;
    }

    class TopicViewHolder
    {
        RelativeLayout container;
        TextView nameView;
        TextView levelView;
        ImageView levelIcon;
    }

}
