/*
 * Lists test-paper packages, showing each package's name, paper count, practice progress, a "new"
 * badge and a background chosen by package kind. Taps are reported by position to an
 * OnPaperBagClickListener set through setListener. Each bind copies the holder's views into
 * adapter fields before filling them, so those fields, packName and paperId always refer to the
 * most recently bound row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ObtainTestPaperPackageBean;

import java.util.ArrayList;
import java.util.List;

public class PaperBagAdapter extends RecyclerView.Adapter<PaperBagAdapter.PaperBagItemHolder> {
    private List<ObtainTestPaperPackageBean.PackageListBean> items= new ArrayList<ObtainTestPaperPackageBean.PackageListBean>();
    private PaperBagAdapter.OnPaperBagClickListener listener;
    private Context context;
     /**
      * These view fields are overwritten on every bind and point into whichever holder was bound
      * last, not into a particular row.
      */
     TextView nameView;
    private String packName;
     TextView paperNumView;
     TextView practiceView;
     TextView countView;
    /**
     * Holds the id of the last package bound, just as packName holds its name.
     */
    private String paperId;
     TextView progressView;
     ImageView newBadge;
     RelativeLayout itemLayout;
    public PaperBagAdapter(List<ObtainTestPaperPackageBean.PackageListBean> list, Context context) {
        this.items = list;
        this.context=context;
        LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(PaperBagItemHolder holder, final int position) {
        ObtainTestPaperPackageBean.PackageListBean item = items.get(position);
        nameView = holder.nameView;
        paperNumView = holder.paperNumView;
        practiceView = holder.practiceView;
        countView = holder.countView;
        progressView = holder.progressView;
        newBadge = holder.newBadge;
        itemLayout = holder.itemLayout;
        // 获取套餐的名字
        nameView.setText(item.getName());
        String nameString = item.getName();
        packName = nameString;
        //显示试卷总数
        paperNumView.setText(item.getPaperNum());

        //显示已练的试卷数
        practiceView.setText(""+item.getPracticeNum());
        // With 3 of 10 papers practiced, the progress reads "已练3/10".
        progressView.setText("已练"+item.getPracticeNum()+"/"+item.getPaperNum());
        paperId = item.getId();
        // Only the value 1 shows the badge; any other value hides it, which also resets a recycled
        // row.
        if (item.getIs_new_package()==1) {
            // 显示new图标
            newBadge.setVisibility(View.VISIBLE);
        } else {
            // GONE掉new图标
            newBadge.setVisibility(View.GONE);
        }

        // 根据不同业务变质批量设置不同的背景
        if (item.getKind().equals("1")) {
            // Kinds "1" to "4" each pick their own background drawable; any other kind sets
            // nothing, so the row keeps its previous background.
            itemLayout.setBackground(context.getResources().getDrawable(R.drawable.mkzt));
        } else if (item.getKind().equals("2")) {
            itemLayout.setBackground(context.getResources().getDrawable(R.drawable.wxzx));
        } else if (item.getKind().equals("3")) {
            itemLayout.setBackground(context.getResources().getDrawable(R.drawable.tbcs));
        } else if (item.getKind().equals("4")) {
            itemLayout.setBackground(context.getResources().getDrawable(R.drawable.zztm));
        }

        // The listener gets the position captured when this row was bound.
        itemLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                }
        );
    }



    @Override
    public PaperBagItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root element's XML layout parameters are not applied.
        return new PaperBagItemHolder(View.inflate(context,R.layout.item_paper_bag,null));
    }


    @Override
    public int getItemCount() {
        return items.size();
    }



    @Override
    public long getItemId(int position) {
        // Each row's id is simply its position.
        return position;
    }

    /**
     * Looks up the row's views once, when the holder is created; the adapter's bind fills them.
     */
    public class PaperBagItemHolder extends RecyclerView.ViewHolder {
        TextView nameView, paperNumView, practiceView, countView, progressView;
        ImageView newBadge;
        RelativeLayout itemLayout;
        public PaperBagItemHolder(View itemView) {
            super(itemView);
            nameView= (TextView) itemView.findViewById(R.id.flag);
            paperNumView= (TextView) itemView.findViewById(R.id.bag_true_test_paper_num);
            practiceView= (TextView) itemView.findViewById(R.id.bag_exercise_paper_num);
            countView= (TextView) itemView.findViewById(R.id.count);
            progressView= (TextView) itemView.findViewById(R.id.tv_percent);
            itemLayout= (RelativeLayout) itemView.findViewById(R.id.rl_parent_paper);
            newBadge= (ImageView) itemView.findViewById(R.id.new_badge);
        }
    }

    /**
     * Must be called before the first tap reaches a row, because the row's click handler calls
     * onItemClick without a null check.
     */
    public void setListener(PaperBagAdapter.OnPaperBagClickListener listener){
        this.listener = listener;
    }
    /** 定义接口 */
    public interface OnPaperBagClickListener{
        public void onItemClick(int position);
    }
}
