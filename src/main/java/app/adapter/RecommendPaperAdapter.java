/*
 * Shows recommended paper packages as cards with a name, paper count, practice progress, a new
 * badge and a background chosen by kind. Tapping a card asks StudyDataRequester for the package's
 * papers. Once they load, it opens TestPaperBagActivity with the package id, name, kind, paper
 * count and the app's current grade id. A failed load changes nothing on screen.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.TestPaperBagActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ObtainTestPaperBean;
import com.brivetro.student1.entity.RecommendBean;
import com.brivetro.student1.utils.StudyDataRequester;

import java.util.List;

public class RecommendPaperAdapter extends RecyclerView.Adapter<RecommendPaperAdapter.ViewHolder> {
    private Context context;
    private List<RecommendBean.PaperBean> papers;
    private String type;
    /**
     * Overwritten on every bind, so it holds the id of the most recently bound item rather than
     * that of any particular row.
     */
    private String paperId;

    public RecommendPaperAdapter(Context context, List<RecommendBean.PaperBean> papers, String type) {
        this.context = context;
        this.papers = papers;
        this.type = type;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click handler below captures this bean, so each card opens its own package.
        final RecommendBean.PaperBean paperBean = papers.get(position);
        holder.nameText.setText(paperBean.getName());
        holder.paperNumText.setText(paperBean.getPaperNum());
        holder.practiceNumText.setText(paperBean.getPracticeNum()+"");
        // A missing practice count is replaced by 0 in the bean itself, so the progress line reads
        // "已练0/10" for a package of ten papers; with 3 practised it reads "已练3/10".
        if (paperBean.getPracticeNum()==null){
            paperBean.setPracticeNum(0);
        }
        holder.practiceStatusText.setText("已练"+paperBean.getPracticeNum() + "/" + paperBean.getPaperNum());
        paperId = paperBean.getId();

        // Flags are compared as strings: only "1" shows the badge, and any other value hides it.
        if (paperBean.getIs_new_package().equals("1")){
            holder.newBadge.setVisibility(View.VISIBLE);
        }else {
            holder.newBadge.setVisibility(View.GONE);
        }

        // Kinds "1" to "4" each select a background drawable. The same kind string is also passed
        // to the next screen under "type".
        if (paperBean.getKind().equals("1")){
            holder.kindBackground.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_study_advantage));
        }else if (paperBean.getKind().equals("2")){
            holder.kindBackground.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_study_hot));
        }else if (paperBean.getKind().equals("3")){
            holder.kindBackground.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_study_didian));
        }else if (paperBean.getKind().equals("4")){
            holder.kindBackground.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_study_gradetop));
        }

        holder.kindBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new request for this package id and opens the next screen only
                // when the load succeeds.
                new StudyDataRequester(context).fetchPaperByPackage(paperBean.getId(), 1, new StudyDataRequester.PaperCallback() {
                    @Override
                    public void onPaperLoaded(ObtainTestPaperBean data) {
                        Intent intent = new Intent(context, TestPaperBagActivity.class);
                        intent.putExtra("GradeId", MyApplication.getInstance().getGradeId());
                        intent.putExtra("Speak", "synchronization");
                        intent.putExtra("pid", paperBean.getId());
                        intent.putExtra("packName", paperBean.getName());
                        intent.putExtra("type", paperBean.getKind());
                        // The paper count arrives as a string and is parsed to an Integer here, so
                        // it must be numeric.
                        intent.putExtra("paperNum", Integer.valueOf(paperBean.getPaperNum()));
                        context.startActivity(intent);
                    }

                    @Override
                    public void OnHttpError(String message) {

                    }
                });

            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = View.inflate(context, R.layout.item_fragmenet_studyfragment, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    /**
     * Looks up the card's views once per holder, so each bind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView paperNumText;
        private TextView practiceNumText;
        private TextView practiceStatusText;
        private RelativeLayout kindBackground;
        private ImageView newBadge;

        public ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name_text);
            TextView tag = view.findViewById(R.id.tag_text);
            paperNumText = view.findViewById(R.id.paper_num_text);
            practiceNumText = view.findViewById(R.id.practice_num_text);
            practiceStatusText = view.findViewById(R.id.practice_status_text);
            kindBackground = view.findViewById(R.id.kind_bacground);
            newBadge = view.findViewById(R.id.new_text);
        }


    }
}
