/*
 * Lists papers in a ListView, each row showing the name, total score, expected minutes, knowledge
 * count and average score, plus three action buttons. Button taps go through a shared debounce and
 * are then dispatched by view id to the matching listener method with the row position. The third
 * button is shown only for papers whose kind is the string "0".
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.WytPaperListBean;

import java.util.List;

public class PaperListAdapter3 extends BaseAdapter {

    /**
     * Static, so the debounce window is shared by every instance of this adapter and by all their
     * rows.
     */
    private static long lastClickTime = 0;
    private List<WytPaperListBean.PapersBean> papers;
    private LayoutInflater inflater;
    private OnPaperActionListener listener;

    public PaperListAdapter3(Context context, List<WytPaperListBean.PapersBean> papers)
    {
        this.papers=papers;
        inflater=LayoutInflater.from(context);
    }

    //两次点击间隔不少于200毫秒
    private static boolean isClickAllowed() {
        long curClickTime = System.currentTimeMillis();
        // The time is recorded even when a tap is rejected, so rapid taps keep pushing the window
        // out. With taps at 0, 150 and 300 ms, only the first passes, because each later tap is
        // 150 ms after the one before it.
        boolean isAllowed = (curClickTime - lastClickTime) >= 200 ? true : false;
        lastClickTime = curClickTime;
        return isAllowed;
    }

    public void setOnPaperActionListener(OnPaperActionListener listener)
    {
        this.listener=listener;
    }

    @Override
    public int getCount() {
        return papers.size();
    }

    @Override
    public Object getItem(int position) {
        return papers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PaperViewHolder holder;

        if(convertView == null)
        {
            holder =new PaperViewHolder();
            convertView=inflater.inflate(R.layout.item_paper_audited,null);

            holder.title=convertView.findViewById(R.id.id_paper_name);
            holder.score=convertView.findViewById(R.id.id_total_score);
            holder.time=convertView.findViewById(R.id.id_total_time);
            holder.scope=convertView.findViewById(R.id.id_knowledge_len);
            holder.average=convertView.findViewById(R.id.id_average_score);
            holder.firstButton=convertView.findViewById(R.id.id_first_button);
            holder.thirdButton=convertView.findViewById(R.id.id_third_button);
            holder.secondButton=convertView.findViewById(R.id.id_second_button);

            convertView.setTag(holder);
        }

        holder=(PaperViewHolder)convertView.getTag();
        WytPaperListBean.PapersBean paper=papers.get(position);
        // Any kind other than "0", including null, hides the third button; both branches set
        // visibility because rows are recycled.
        if(!"0".equals(paper.getKind()))
        {
            holder.thirdButton.setVisibility(View.GONE);
        }
        else
        {
            holder.thirdButton.setVisibility(View.VISIBLE);
        }

        holder.title.setText(paper.getName());
        holder.score.setText("试卷总分："+paper.getScore()+"分");
        // Practice time is parsed as seconds and integer-divided, so "150" shows 2 minutes; a null
        // or non-numeric value makes parseInt throw.
        holder.time.setText("预计用时："+Integer.parseInt(paper.getPracticeTime())/60+"分钟");
        holder.scope.setText("考察范围："+paper.getKnowledgeNum()+"个");
        holder.average.setText("平均得分："+paper.getAverage_score()+"分");

        // New listeners are built on every bind, so a recycled row reports the position it
        // currently shows.
        holder.firstButton.setOnClickListener(new PaperClickListener(position));
        holder.thirdButton.setOnClickListener(new PaperClickListener(position));
        holder.secondButton.setOnClickListener(new PaperClickListener(position));

        return convertView;
    }

    class PaperViewHolder
    {
        //试卷名
        TextView title;

        //分数
        TextView score;

        //预计时间
        TextView time;

        //考察范围
        TextView scope;

        //平均得分
        TextView average;

        TextView firstButton;

        TextView thirdButton;

        TextView secondButton;
    }

    public class PaperClickListener implements View.OnClickListener{

        private int position;

        public PaperClickListener(int position)
        {
            this.position=position;
        }

        @Override
        public void onClick(View v) {

            // A tap rejected by the debounce does nothing at all.
            if(isClickAllowed())
            {
                // The clicked view's id picks which listener method runs, and each call is skipped
                // if no listener is set.
                switch (v.getId())
                {
                    case R.id.id_first_button:
                        if(listener!=null)
                        {
                            listener.onFirstAction(position);
                        }
                        break;
                    case R.id.id_third_button:
                        if(listener!=null)
                        {
                            listener.onThirdAction(position);
                        }
                        break;
                    case R.id.id_second_button:
                        if(listener!=null)
                        {
                            listener.onSecondAction(position);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Each method receives the position of the row whose button was tapped.
     */
    public interface OnPaperActionListener
    {
        void onFirstAction(int position);
        void onSecondAction(int position);
        void onThirdAction(int position);
    }

}
