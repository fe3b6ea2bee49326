/*
 * Shows up to two paper packages in a RecyclerView. Each card has a name, paper count, practice
 * count, progress text, a new badge and a background chosen by kind. Tapping the enter text or the
 * kind area starts TestPaperBagActivity with the package's id, name, kind and paper count plus the
 * application's grade id. onBindViewHolder also writes back into the bean, replacing a null
 * practice count with 0.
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
import com.brivetro.student1.entity.GetMingshiDataBean;

import java.util.List;

public class PaperBagPreviewAdapter extends RecyclerView.Adapter<PaperBagPreviewAdapter.PaperBagHolder> {

    private Context context;
    private List<GetMingshiDataBean.PaperBean> papers;
    /**
     * Overwritten on every bind, so it holds the id of the most recently bound paper, not any
     * selection.
     */
    private String currentPaperId;

    public PaperBagPreviewAdapter(Context context, List<GetMingshiDataBean.PaperBean> papers) {
        this.context = context;
        this.papers = papers;
    }

    @Override
    public void onBindViewHolder(PaperBagHolder paperBagHolder, int i) {
        final GetMingshiDataBean.PaperBean paper = papers.get(i);

        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null.
        paperBagHolder.nameView.setText(""+paper.getName());
        paperBagHolder.paperNumView.setText(paper.getPaperNum());
        paperBagHolder.practiceNumView.setText(""+paper.getPracticeNum());

        // Runs after practiceNumView is filled, so it affects the progress text below and later
        // binds of this same bean. The bean keeps the new value because the list holds the bean
        // itself.
        if (paper.getPracticeNum() == null) {
            paper.setPracticeNum(0);
        }

        paperBagHolder.progressView.setText("已练"+paper.getPracticeNum()+"/"+paper.getPaperNum());
        currentPaperId = paper.getId();

        // isNewPackage must not be null, because equals is called on it; only "1" shows the badge.
        String isNewPackage = paper.getIsNewPackage();

        if (isNewPackage.equals("1")) {
            paperBagHolder.newBadge.setVisibility(View.VISIBLE);
        } else {
            paperBagHolder.newBadge.setVisibility(View.GONE);
        }

        // Both listeners build the same Intent from the final paper captured at bind time, so each
        // card opens the package it was bound to. paperNum is sent as an Integer produced by
        // Integer.valueOf.
        paperBagHolder.enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                intent = new Intent(context, TestPaperBagActivity.class);

                intent.putExtra("GradeId", MyApplication.getInstance().getGradeId());
                intent.putExtra("Speak", "synchronization");
                intent.putExtra("pid", paper.getId());
                intent.putExtra("packName", paper.getName());
                intent.putExtra("type", paper.getKind());
                intent.putExtra("paperNum", Integer.valueOf(paper.getPaperNum()));

                context.startActivity(intent);
            }
        });
        // Kinds "1" to "4" each choose a mipmap background. getKind must not be null, because
        // equals is called on it.
        if (paper.getKind().equals("1")) {
            paperBagHolder.kindLayout.setBackground(context.getResources().getDrawable(R.mipmap.daily_1_2x));
        } else if (paper.getKind().equals("2")) {
            paperBagHolder.kindLayout.setBackground(context.getResources().getDrawable(R.mipmap.seal_2_2x));
        } else if (paper.getKind().equals("3")) {
            paperBagHolder.kindLayout.setBackground(context.getResources().getDrawable(R.mipmap.volume_3_2x));

        } else if (paper.getKind().equals("4")) {
            paperBagHolder.kindLayout.setBackground(context.getResources().getDrawable(R.mipmap.comprehensive_4_2x));

        }
        paperBagHolder.kindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;

                intent = new Intent(context, TestPaperBagActivity.class);

                intent.putExtra("GradeId", MyApplication.getInstance().getGradeId());
                intent.putExtra("Speak", "synchronization");
                intent.putExtra("pid", paper.getId());
                intent.putExtra("packName", paper.getName());
                intent.putExtra("type", paper.getKind());
                intent.putExtra("paperNum", Integer.valueOf(paper.getPaperNum()));

                context.startActivity(intent);
            }
        });

    }


    @Override
    public PaperBagHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the layout params of the item's root are not generated
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.fragment_paper_bag_item_5, null);
        return new PaperBagHolder(view);
    }

    @Override
    public int getItemCount() {
        // Returns one row per paper for fewer than two papers and two otherwise, so at most the
        // first two papers appear.
        if(papers.size()<2){
            return papers.size();
        } else {
            return 2;
        }
    }

    public class PaperBagHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private TextView paperNumView;
        private TextView practiceNumView;
        private TextView enterView;
        private TextView progressView;
        private RelativeLayout kindLayout;
        private ImageView newBadge;



        /**
         * Looks up the card's child views once per holder; onBindViewHolder only sets their
         * content.
         */
        public PaperBagHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.paper_name_view);
            paperNumView = view.findViewById(R.id.paper_number_view);
            practiceNumView = view.findViewById(R.id.practice_number_view);
            enterView = view.findViewById(R.id.enter_view);
            view.findViewById(R.id.time_layout);
            ImageView completeView = view.findViewById(R.id.complete_view);
            progressView = view.findViewById(R.id.progress_view);
            kindLayout = view.findViewById(R.id.kind_layout);
            newBadge = view.findViewById(R.id.new_badge);

        }
    }
}
