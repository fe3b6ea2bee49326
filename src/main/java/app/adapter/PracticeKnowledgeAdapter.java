/*
 * Lists knowledge points from a practice result and marks each one correct or wrong. The mark
 * comes from looking up the point's test id among the keys of a results map. A micro-lecture icon
 * appears when the point has a non-zero weike id; tapping it opens the micro-lecture video
 * activity online for that item. Tapping the row reports its current layout position to a
 * PracticeItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.MicroLectureVideoActivity;
import com.brivetro.student1.entity.PracticeResultBean;
import com.brivetro.student1.entity.TestResultInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticeKnowledgeAdapter extends RecyclerView.Adapter<PracticeKnowledgeAdapter.PracticeViewHolder> {
    private Context context;
    private List<PracticeResultBean.ListBean.KnowledgeListBean> items;
    /**
     * Values are cast to List<TestResultInfo> during bind. The constructor replaces this initial
     * empty map with its argument, which may be null; bind checks for null.
     */
    private Map<String, Object> testResults = new HashMap<>();
    private PracticeItemClickListener listener;

    /**
     * Takes the context it is given and uses it both for inflating rows and for starting the video
     * activity.
     */
    public PracticeKnowledgeAdapter(Context context, List<PracticeResultBean.ListBean.KnowledgeListBean> items, Map<String, Object> results){
        this.context = context;
        this.items = items;
        this.testResults = results;
    }

    @Override
    public void onBindViewHolder(PracticeViewHolder holder, final int position){
        final PracticeResultBean.ListBean.KnowledgeListBean model = items.get(position);
        holder.titleView.setText(model.getText());
        // A weike id of 0 means the point has no micro-lecture, so the icon is hidden.
        if(model.getWeikeId() != 0){
            holder.weikeIcon.setVisibility(View.VISIBLE);
        }else {
            holder.weikeIcon.setVisibility(View.GONE);
        }

        // Walks every key and compares it with the model's test id. When a key matches and its
        // list is non-null, the first TestResultInfo alone decides the icon: true gives
        // ic_correct, otherwise ic_wrong.
        if(testResults != null){
            for(String key: testResults.keySet()){
                if(model.getTestId().equals(key)){
                    final List<TestResultInfo> results = (List<TestResultInfo>)testResults.get(key);
                    if(results != null) {
                        if (results.get(0).isTrue()) {
                            holder.statusIcon.setImageResource(R.drawable.ic_correct);
                        } else {
                            holder.statusIcon.setImageResource(R.drawable.ic_wrong);
                        }
                    }
                }
            }
        }
        //微课点击事件
        holder.weikeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this item's md5, file name and weike id, captured through the final model
                // reference.
                MicroLectureVideoActivity.startOnline(context, model.getMd5(), model.getFileName(), model.getWeikeId());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    // The position comes from the holder at click time, so it follows the row if
                    // items have shifted since binding.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(view, pos);
                }
            }
        });
    }
    @Override
    public PracticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Inflated through View.inflate with a null parent; RecyclerView attaches the view itself.
        PracticeViewHolder holder = new PracticeViewHolder(View.inflate(context, R.layout.item_practice_knowledge, null));
        return holder;
    }


    public class PracticeViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView statusIcon, weikeIcon;
        public PracticeViewHolder(View view){
            super(view);

            titleView = (TextView)view.findViewById(R.id.tv_knowledge_title);
            statusIcon = (ImageView)view.findViewById(R.id.iv_status);
            weikeIcon = (ImageView)view.findViewById(R.id.iv_weike);
        }
    }

    public void setOnItemClickListener(PracticeItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Receives the clicked view and its current layout position.
     */
    public interface PracticeItemClickListener{
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount(){
        // items is read without a null check, so the constructor needs a non-null list.
        return items.size();
    }

}
