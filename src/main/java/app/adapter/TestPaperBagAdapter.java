/*
 * Lists test-paper packages, showing name, paper count, practice progress and a "new" badge, with
 * a background picked by package kind. Tapping a row opens TestPaperBagActivity with the package's
 * id, name, kind and paper count and the application's grade id. Every bind also writes the bound
 * package's paper count into the "paperNums" preferences, so the stored value is that of the last
 * row bound.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.TestPaperBagActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ObtainTestPaperPackageBean;

import java.util.List;

public class TestPaperBagAdapter extends RecyclerView.Adapter<TestPaperBagAdapter.PaperBagViewHolder> {
    private List<ObtainTestPaperPackageBean.PackageListBean> packages;
    private Context context;
    /**
     * Overwritten on every bind with the id of the package bound last.
     */
    private String paperId;
    public TestPaperBagAdapter(Context context,List<ObtainTestPaperPackageBean.PackageListBean> list) {
        this.context = context;
        this.packages = list;
    }

    @Override
    public PaperBagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout parameters are not applied.
        return new PaperBagViewHolder(View.inflate(context,R.layout.activity_item_my_testpaper,null));
    }

    @Override
    public void onBindViewHolder(PaperBagViewHolder holder, final int position) {
        final ObtainTestPaperPackageBean.PackageListBean bean=packages.get(position);
        holder.titleView.setText(bean.getName());
        bean.getName();
        //显示试卷总数
        holder.paperNumView.setText(bean.getPaperNum());
        // The count is stored under "paperNum"; parseInt throws NumberFormatException if
        // getPaperNum is not a whole number, and the exception ends the bind.
        SharedPreferences preferences = context.getSharedPreferences("paperNums", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("paperNum", Integer.parseInt(bean.getPaperNum()));

        // A null practice count is replaced by 0 on the bean itself, so later reads of this bean
        // also see 0.
        if (bean.getPracticeNum()==null){
            bean.setPracticeNum(0);
        }
        // With 4 of 12 papers practiced, this reads "已练4/12".
        holder.progressView.setText("已练"+bean.getPracticeNum()+"/"+bean.getPaperNum());
        // commit writes synchronously on the calling thread before the bind continues.
        edit.commit();
        //显示已练的试卷数
        holder.practiceView.setText(""+bean.getPracticeNum());
        paperId = bean.getId();
        // Only the value 1 shows the badge; any other value hides it on a recycled row.
        if (bean.getIs_new_package()==1) {
               holder.newBadge.setVisibility(View.VISIBLE);
        } else {
               holder.newBadge.setVisibility(View.GONE);
        }
        // 为item设置点击事件
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TestPaperBagActivity.class);
                intent.putExtra("GradeId", MyApplication.getInstance().getGradeId());
                intent.putExtra("Speak", "synchronization");
                intent.putExtra("pid", bean.getId());
                intent.putExtra("packName", bean.getName());
                intent.putExtra("type", bean.getKind());
                intent.putExtra("paperNum", Integer.valueOf(bean.getPaperNum()));
                context.startActivity(intent);

            }
        });
        // 根据不同业务变质批量设置不同的背景
        if (bean.getKind().equals("1")) {
                // Kinds "1" to "4" each get a background; any other kind leaves the recycled row's
                // old background in place.
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.mkzt));
        } else if (bean.getKind().equals("2")) {
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.wxzx));
        } else if (bean.getKind().equals("3")) {
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.tbcs));
        } else if (bean.getKind().equals("4")) {
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.zztm));
        }
        // This is the listener that stays attached; paperNum is parsed again with Integer.valueOf,
        // and the activity is started from the adapter's context.
        holder.itemLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TestPaperBagActivity.class);
                        intent.putExtra("GradeId", MyApplication.getInstance().getGradeId());
                        intent.putExtra("Speak", "synchronization");
                        intent.putExtra("pid", bean.getId());
                        intent.putExtra("packName", bean.getName());
                        intent.putExtra("type", bean.getKind());
                        intent.putExtra("paperNum", Integer.valueOf(bean.getPaperNum()));
                        context.startActivity(intent);
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    /**
     * Looks up the row's views once per holder so binding skips findViewById.
     */
    public class PaperBagViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView paperNumView;
        private TextView practiceView;
        private TextView progressView;
        private ImageView newBadge;
        private RelativeLayout itemLayout;

        public PaperBagViewHolder(View itemView) {
            super(itemView);
            titleView=itemView.findViewById(R.id.flag);
            paperNumView=itemView.findViewById(R.id.bag_true_test_paper_num);
            practiceView=itemView.findViewById(R.id.bag_exercise_paper_num);
            TextView countView=itemView.findViewById(R.id.count);
            itemView.findViewById(R.id.p_progress);
            ImageView headview=itemView.findViewById(R.id.head_icon);
            progressView=itemView.findViewById(R.id.tv_percent);
            itemLayout=itemView.findViewById(R.id.rl_parent_paper);
            newBadge=itemView.findViewById(R.id.new_badge);
        }
    }
}
