/*
 * Binds paper-package entries to RecyclerView cards that show the package name, paper count and
 * practiced count. The card background is picked by kind "1" to "4". Tapping a card opens
 * TestPaperBagActivity with the package's id, name, kind and paper count, plus fixed extras. Each
 * bind also writes that row's paper count to the "paperNums" preferences, so the stored value is
 * from whichever row was bound last.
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
import com.brivetro.student1.entity.GetPaperPackagesForCourseBean;

import java.util.List;

/**
 * 试卷包适配器
 */

public class PaperPackageAdapter extends RecyclerView.Adapter<PaperPackageAdapter.PackageViewHolder> {

    private Context context;
    private List<GetPaperPackagesForCourseBean.PackageListBean> list;

    public PaperPackageAdapter(Context context, List<GetPaperPackagesForCourseBean.PackageListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        // Declared final so the click listener below can capture this row's entry.
        final GetPaperPackagesForCourseBean.PackageListBean data = list.get(position);
        holder.title.setText(data.getName());

        data.getName();
        holder.paperNum.setText(data.getPaperNum());


        SharedPreferences paperNums = context.getSharedPreferences("paperNums", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = paperNums.edit();
        // getPaperNum must be a decimal integer string; otherwise parseInt throws and binding
        // fails.
        edit.putInt("paperNum", Integer.parseInt(data.getPaperNum()));
        // A null practice count is set to 0 on the bean itself, so later binds and the label below
        // see 0, for example "已练0/5".
        if (data.getPracticeNum() == null) {
            data.setPracticeNum(0);
        }
        holder.isSubmit.setText("已练" + data.getPracticeNum() + "/" + data.getPaperNum());
        // commit writes synchronously on every bind, overwriting the single "paperNum" key.
        edit.commit();

        holder.practiceNum.setText(data.getPracticeNum() + "");

        // The mk image is hidden for every row.
        holder.mk.setVisibility(View.GONE);

        // getKind must be non-null. Values other than "1" to "4" set no background, so a recycled
        // card keeps the background of the row it showed before.
        if (data.getKind().equals("1")) {
            holder.linear.setBackground(context.getResources().getDrawable(R.drawable.icon_wx_qmt));
        } else if (data.getKind().equals("2")) {
            holder.linear.setBackground(context.getResources().getDrawable(R.drawable.icon_wx_xdz));
        } else if (data.getKind().equals("3")) {
            holder.linear.setBackground(context.getResources().getDrawable(R.drawable.icon_wx_zxz));
        } else if (data.getKind().equals("4")) {
            holder.linear.setBackground(context.getResources().getDrawable(R.drawable.icon_wx_zhs));
        }


        // A new listener is attached on each bind, capturing the current row's entry.
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TestPaperBagActivity.class);
                intent.putExtra("GradeId", MyApplication.getInstance().getGradeId());
                intent.putExtra("Speak", "synchronization");
                intent.putExtra("pid", data.getId());
                intent.putExtra("packName", data.getName());
                intent.putExtra("type", data.getKind());
                // The paper count is parsed again here, so the same numeric-string rule applies
                // when the card is tapped.
                intent.putExtra("paperNum", Integer.valueOf(data.getPaperNum()));
                intent.putExtra("packages", "zw");
                context.startActivity(intent);
            }
        });

    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so layout parameters from the item's root element
        // are not applied.
        View v = View.inflate(context, R.layout.item_paper_bag, null);
        PackageViewHolder vh = new PackageViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up the card's views once, when the holder is created, for reuse on every later bind.
     */
    public class PackageViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView isSubmit, practiceNum, paperNum;
        private ImageView mk;
        private RelativeLayout linear;

        public PackageViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_test_paper_bag);
            paperNum = (TextView) itemView.findViewById(R.id.test_bag_num);
            practiceNum = (TextView) itemView.findViewById(R.id.test_practice_num);
            isSubmit = (TextView) itemView.findViewById(R.id.test_paper_is_submit);
            itemView.findViewById(R.id.id_7f09111d);
            itemView.findViewById(R.id.id_7f091303);
            ImageView isSub = (ImageView) itemView.findViewById(R.id.is_sub_tip);
            linear = (RelativeLayout) itemView.findViewById(R.id.item_test_bag_root_linear);
            mk = (ImageView) itemView.findViewById(R.id.mk);
        }
    }
}
