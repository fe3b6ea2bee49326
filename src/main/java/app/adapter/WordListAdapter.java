/*
 * RecyclerView adapter for related words, showing each word's meaning, a chunk highlighted through
 * VocabularyAdapter.highlightKeyword, a row of five stars, and practice and lecture buttons. Each
 * holder keeps its inflated star drawables and row background, so onBindViewHolder can restore
 * them before applying the item's star count. Both buttons use WordClickListener, which passes
 * taps through a one-second gate shared by every adapter instance and then dispatches on the view
 * id. Practice builds a VocabularyAdapter to load tests; lecture reads file frequencies from
 * ReciteWordsSql and plays the first result through MicroLectureHelper.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ExpandedVocabularyBean;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.utils.CompositionHtml;
import com.brivetro.student1.utils.MicroLectureHelper;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.ResourceDownloader;

import java.util.List;

/**
 * 单词列表适配器
 */
public class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.WordViewHolder> {
    private Context context;
    private List<ExpandedVocabularyBean.RelatedDTO.SameDTO> items;
    private LayoutInflater inflater;
    /**
     * Static, so every adapter and both buttons of every row share one timestamp.
     */
    private static long lastClickTime;


    /**
     * Returns true when at least 1000 ms have passed since the previous call, and updates the
     * timestamp on every call, rejected ones included. Taps at t, t+600 and t+1500 give true,
     * false, false (900 ms after the second tap); a tap at t+2700 gives true.
     */
    private static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFast = (time - lastClickTime) >= 1000;
        lastClickTime = time;
        return isFast;
    }

    public WordListAdapter(Context context, List<ExpandedVocabularyBean.RelatedDTO.SameDTO> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        new ResourceDownloader(context);
        new CompositionHtml(context);
    }

    @Override
    public void onBindViewHolder(@NonNull WordViewHolder holder, int position) {
        ExpandedVocabularyBean.RelatedDTO.SameDTO item = items.get(position);
        holder.word.setText(item.getWord());
        holder.meaning.setText(item.getMeaning());

        // An empty chunk is cleared explicitly, so a recycled row never shows the previous word's
        // chunk.
        if (item.getChunk()!=null&&!TextUtils.isEmpty(item.getChunk())){
            holder.chunk.setText(VocabularyAdapter.highlightKeyword(item.getChunk(),item.getWord()));
        } else {
            holder.chunk.setText("");
        }

        // A star count of 5 leaves the inflated images. Lower counts set more icons starting at
        // star1. Any value outside 1–5 sets all five and a white row background. Stars and
        // background are first restored to their inflated state.
        holder.row.setBackground(holder.rowBackground == null ? null : holder.rowBackground.newDrawable());
        holder.star1.setImageDrawable(holder.starsOff[0]);
        holder.star2.setImageDrawable(holder.starsOff[1]);
        holder.star3.setImageDrawable(holder.starsOff[2]);
        holder.star4.setImageDrawable(holder.starsOff[3]);
        holder.star5.setImageDrawable(holder.starsOff[4]);
        // For example, a count of 3 replaces star1 and star2 and leaves star3 to star5 as
        // inflated.
        if (item.getStarNum() != 5) {
            if (item.getStarNum() == 4) {
                holder.star1.setImageResource(R.mipmap.icon_yilianshang);
            } else if (item.getStarNum() == 3) {
                holder.star1.setImageResource(R.mipmap.icon_yilianshang);
                holder.star2.setImageResource(R.mipmap.icon_yilianshang);
            } else if (item.getStarNum() == 2) {
                holder.star1.setImageResource(R.mipmap.icon_yilianshang);
                holder.star2.setImageResource(R.mipmap.icon_yilianshang);
                holder.star3.setImageResource(R.mipmap.icon_yilianshang);
            } else if (item.getStarNum() == 1) {
                holder.star1.setImageResource(R.mipmap.icon_yilianshang);
                holder.star2.setImageResource(R.mipmap.icon_yilianshang);
                holder.star3.setImageResource(R.mipmap.icon_yilianshang);
                holder.star4.setImageResource(R.mipmap.icon_yilianshang);
            } else {
                holder.row.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.star1.setImageResource(R.mipmap.icon_yilianshang);
                holder.star2.setImageResource(R.mipmap.icon_yilianshang);
                holder.star3.setImageResource(R.mipmap.icon_yilianshang);
                holder.star4.setImageResource(R.mipmap.icon_yilianshang);
                holder.star5.setImageResource(R.mipmap.icon_yilianshang);
            }
        }

        // 练习按钮
        if ("1".equals(item.getIsPractice())) {
            holder.practiceButton.setVisibility(View.VISIBLE);
        }else{
            holder.practiceButton.setVisibility(View.GONE);
        }

        // 讲课按钮
        if (item.getFileId() == 0) {
            holder.lectureButton.setVisibility(View.GONE);
        } else {
            holder.lectureButton.setVisibility(View.VISIBLE);
        }

        // 点击按钮
        holder.practiceButton.setOnClickListener(new WordClickListener(position));
        // Both buttons get the same listener type; onClick decides the action from the tapped
        // view's id.
        holder.lectureButton.setOnClickListener(new WordClickListener(position));
    }

    @NonNull
    @Override
    public WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView adds
        // the view itself.
        View view = inflater.inflate(R.layout.frag_item_expanded_word, parent, false);
       return new WordViewHolder(view);
    }

    class WordViewHolder extends RecyclerView.ViewHolder {

        TextView word;
        TextView meaning;
        TextView chunk;
        TextView practiceButton;
        TextView lectureButton;
        ImageView star5;
        ImageView star4;
        ImageView star3;
        ImageView star2;
        ImageView star1;
        RelativeLayout row;
        Drawable[] starsOff;
        Drawable.ConstantState rowBackground;

        public WordViewHolder(@NonNull View itemView) {
            super(itemView);
            this.word = itemView.findViewById(R.id.view_frag_word_word);
            this.meaning = itemView.findViewById(R.id.view_frag_word_meaning);
            this.chunk = itemView.findViewById(R.id.view_frag_word_chunk);
            this.practiceButton = itemView.findViewById(R.id.frag_button_practice);
            this.lectureButton = itemView.findViewById(R.id.frag_button_lecture);
            this.star5 = itemView.findViewById(R.id.icon_b5);
            this.star4 = itemView.findViewById(R.id.icon_b4);
            this.star3 = itemView.findViewById(R.id.icon_b3);
            this.star2 = itemView.findViewById(R.id.icon_b2);
            this.star1 = itemView.findViewById(R.id.icon_b1);
            this.row = itemView.findViewById(R.id.frag_item_remember_words_row);
            // Snapshot of the star images as inflated, indexed star1 to star5, used to reset stars
            // on every bind.
            this.starsOff = new Drawable[]{star1.getDrawable(), star2.getDrawable(), star3.getDrawable(),
                    star4.getDrawable(), star5.getDrawable()};
            // The ConstantState is kept rather than the drawable, so each bind can build a fresh
            // background.
            this.rowBackground = row.getBackground() == null ? null : row.getBackground().getConstantState();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items==null?0:items.size();
    }

    // 播放微课
    private void playLecture(int position) {
        ReciteWordsSql sql = new ReciteWordsSql(context);
        MicroLectureHelper helper = new MicroLectureHelper(context);
        // Reads the frequencies for this word's file id and plays only the first converted entry;
        // an empty result makes get(0) throw IndexOutOfBoundsException.
        List<MicroLectureStudyData> allStudyList = helper.convertMaps(sql.getFileFrequencies(String.valueOf(items.get(position).getFileId())), true);
        helper.playCourse(context, allStudyList.get(0));
    }

    // 单词练习
    private void openWordDetail(int position) {
        VocabularyAdapter adapter = new VocabularyAdapter(context);
        // Passes the word id as a string, together with fixed values for the other arguments.
        adapter.loadPracticeTests("154", items.get(position).getWordId()+"", "0", 2, 3);
    }

    public class WordClickListener implements View.OnClickListener{

        private int position;
        public WordClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Dispatch happens only when the shared gate reports a full second since the previous
            // tap on any word button.
            if (isFastClick()) {
                switch (view.getId()) {
                    case R.id.frag_button_practice:
                        openWordDetail(position);
                        break;
                    case R.id.frag_button_lecture:
                        playLecture(position);
                        break;
                }
            }
        }
    }
}
