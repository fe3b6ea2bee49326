/*
 * Binds micro-lecture entries from a knowledge report to RecyclerView rows showing the file name,
 * tags, and frequency, core and difficulty markers. A tap on the play button, passed through
 * DebouncedClickListener, converts the entry's string fields into a MicroLectureStudyData. That
 * data goes to the MicroLectureHelper created once from the constructor's context, to start
 * playback.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.KnowledgeReportDetailBean;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.MicroLectureHelper;

import java.util.List;

/**
 * 微课列表适配器
 */
public class MicroLectureAdapter extends RecyclerView.Adapter<MicroLectureAdapter.MicroLectureViewHolder> {

    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so it must not be
     * null.
     */
    private List<KnowledgeReportDetailBean.Knowledge.Weikes> microLectures;
    private Context context;

    public class MicroLectureViewHolder extends RecyclerView.ViewHolder {
        private ImageView playButton;
        private ImageView iconView;
        private TextView tagsText;
        private TextView nameText;
        private TextView frequencyText;
        private TextView difficultText;
        private TextView coreText;
        private TextView freeNameText;


        public MicroLectureViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.weike_image);
            playButton = itemView.findViewById(R.id.weike_play);
            nameText = itemView.findViewById(R.id.weike_name);
            frequencyText = itemView.findViewById(R.id.weike_frequency);
            coreText = itemView.findViewById(R.id.weike_core);
            difficultText = itemView.findViewById(R.id.weike_difficulty);
            tagsText = itemView.findViewById(R.id.weike_tags);
            freeNameText = itemView.findViewById(R.id.weike_free_name);
        }
    }

    private MicroLectureHelper navigator;

    public MicroLectureAdapter(Context context, List<KnowledgeReportDetailBean.Knowledge.Weikes> microLectures) {
        this.context = context;
        this.microLectures = microLectures;
        this.navigator = new MicroLectureHelper(context);
    }

    @Override
    public MicroLectureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView assigns the row default layout parameters
        // when it adds it.
        final View itemView = View.inflate(context, R.layout.item_report_weike, null);
        return new MicroLectureViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MicroLectureViewHolder holder, int position) {
        final KnowledgeReportDetailBean.Knowledge.Weikes weike = microLectures.get(position);
        holder.tagsText.setText(weike.getTags());
        // Free entries ("1") show the name in the separate free-name view and hide the icon. Any
        // other value, including null, uses the normal name view with the icon.
        if (weike.getFreeWeike() != null && weike.getFreeWeike().equals("1")) {
            holder.freeNameText.setText(weike.getFileName());
            holder.iconView.setVisibility(View.GONE);
            holder.freeNameText.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.nameText.setText(weike.getFileName());
            holder.iconView.setVisibility(View.VISIBLE);
            holder.freeNameText.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);
        }
        // Frequency "1" reads high and "2" medium, while null or "0" hides the label; any other
        // code sets no text.
        if (weike.getWordFrequency() != null && !weike.getWordFrequency().equals("0")) {
            if (weike.getWordFrequency().equals("1")) {
                holder.frequencyText.setText("高频");
            } else if (weike.getWordFrequency().equals("2")) {
                holder.frequencyText.setText("中频");
            }
        } else {
            holder.frequencyText.setVisibility(View.GONE);
        }
        // The core and difficulty labels get text only for non-null codes other than "0"; their
        // visibility is not changed here.
        if (weike.getCore() != null && !weike.getCore().equals("0")) {
            holder.coreText.setText("核心");
        }
        if (weike.getDifficult() != null && !weike.getDifficult().equals("0")) {
            holder.difficultText.setText("难点");
        }
        holder.playButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {

                // Each nullable string code is replaced by "0" before Integer.valueOf, so a
                // missing value becomes 0, but a non-numeric string throws NumberFormatException
                // when play is tapped. The image is always 0, and the title comes from the file
                // name.
                MicroLectureStudyData data = new MicroLectureStudyData();
                data.setCore(Integer.valueOf(weike.getCore() != null ? weike.getCore() : "0"));
                data.setDifficult(Integer.valueOf(weike.getDifficult() != null ? weike.getDifficult() : "0"));
                data.setFreeWeike(Integer.valueOf(weike.getFreeWeike() != null ? weike.getFreeWeike() : "0"));
                data.setId(Integer.valueOf(weike.getId() != null ? weike.getId() : "0"));
                data.setImage(0);
                data.setIntroduction(weike.getIntroduction());
                data.setTags(weike.getTags());
                data.setWordFrequency(Integer.valueOf(weike.getWordFrequency() != null ? weike.getWordFrequency() : "0"));
                data.setTitle(weike.getFileName());
                // 跳转到微课播放界面
                navigator.playCourse(context, data);
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }

    @Override
    public int getItemCount() {
        return microLectures.size();
    }
}
