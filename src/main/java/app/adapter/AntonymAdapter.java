/*
 * Binds a list of antonym entries into RecyclerView rows that show the word, its meaning, a
 * highlighted chunk, a five-star rating and two optional buttons. onCreateViewHolder inflates
 * item_knowledge_vocabulary. The view holder caches the row's views plus the star drawables and
 * row background as they were inflated, so onBindViewHolder can restore them before applying each
 * entry's own state. Button taps go through ItemClickListener, which must pass a shared one-second
 * debounce and then dispatches by view id to openPractice or openLecture. Both actions look up the
 * entry by the position captured when the row was bound.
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
 * 扩展词汇适配器
 */
public class AntonymAdapter extends RecyclerView.Adapter<AntonymAdapter.VocabularyViewHolder> {

    private Context context;
    private List<ExpandedVocabularyBean.RelatedDTO.AgainstDTO> vocabularies;
    private LayoutInflater inflater;

    public AntonymAdapter(Context context, List<ExpandedVocabularyBean.RelatedDTO.AgainstDTO> vocabularies) {
        super();
        this.context = context;
        this.vocabularies = vocabularies;
        this.inflater = LayoutInflater.from(context);
        new ResourceDownloader(context);
        new CompositionHtml(context);
    }

    /**
     * Caches the child views once per inflated row. starsOff holds the star images in
     * star1-to-star5 order. rowBackground keeps a ConstantState so each bind can build a fresh
     * copy of the original background instead of sharing one Drawable instance.
     */
    class VocabularyViewHolder extends RecyclerView.ViewHolder {
        TextView wordView, meaningView, chunkView;
        TextView practiceButton, lectureButton;
        ImageView star5, star4, star3, star2, star1;
        RelativeLayout row;
        Drawable[] starsOff;
        Drawable.ConstantState rowBackground;

        public VocabularyViewHolder(View view) {
            super(view);
            this.wordView = (TextView) view.findViewById(R.id.word);
            this.meaningView = (TextView) view.findViewById(R.id.meaning);
            this.chunkView = (TextView) view.findViewById(R.id.chunk);
            this.practiceButton = (TextView) view.findViewById(R.id.practice_text);
            this.lectureButton = (TextView) view.findViewById(R.id.lecture_text);

            this.star5 = view.findViewById(R.id.star_5);
            this.star4 = view.findViewById(R.id.star_4);
            this.star3 = view.findViewById(R.id.star_3);
            this.star2 = view.findViewById(R.id.star_2);
            this.star1 = view.findViewById(R.id.star_1);
            this.row = view.findViewById(R.id.row);
            this.starsOff = new Drawable[]{star1.getDrawable(), star2.getDrawable(), star3.getDrawable(),
                    star4.getDrawable(), star5.getDrawable()};
            // A row inflated without a background stores null here, and each bind then clears the
            // row background to null as well.
            this.rowBackground = row.getBackground() == null ? null : row.getBackground().getConstantState();
        }
    }

    /**
     * Holds the adapter position from bind time. One instance is attached to each of the two
     * buttons, and the id of the clicked view picks the action.
     */
    public class ItemClickListener implements View.OnClickListener {
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // Both buttons share the static debounce, so a tap on either button within one second
            // of any earlier tap does nothing.
            if (isDebounced()) {
                switch (v.getId()) {
                    case R.id.practice_text: openPractice(position);break;
                    case R.id.lecture_text: openLecture(position);break;
                }
            }
        }
    }

    /**
     * Builds the request from the entry's wordId plus fixed values and hands it to a newly created
     * VocabularyAdapter, whose loadPracticeTests does the work.
     */
    private void openPractice(int position) {
        ExpandedVocabularyBean.RelatedDTO.AgainstDTO vocabulary = vocabularies.get(position);

        String qsId = String.valueOf(vocabulary.getWordId());
        String ksId = "0";
        int kdFrom = 2;
        int target = 3;

        VocabularyAdapter knowledgeAdapter = new VocabularyAdapter(context);
        knowledgeAdapter.loadPracticeTests("154", qsId, ksId, kdFrom, target);
    }

    /**
     * Reads the lecture file frequencies for the entry's fileId through ReciteWordsSql, converts
     * them with convertMaps and plays only the first converted entry. The lecture button is hidden
     * when fileId is 0, so this path runs only for entries with a non-zero fileId.
     */
    private void openLecture(int position) {
        ExpandedVocabularyBean.RelatedDTO.AgainstDTO vocabulary = this.vocabularies.get(position);

        ReciteWordsSql sql = new ReciteWordsSql(context);
        MicroLectureHelper cloudLectureService = new MicroLectureHelper(context);
        List<MicroLectureStudyData> microLectureStudyDataList = cloudLectureService.convertMaps(
                sql.getFileFrequencies(String.valueOf(vocabulary.getFileId())), true);
        cloudLectureService.playCourse(context, microLectureStudyDataList.get(0));
    }

    @Override
    public void onBindViewHolder(VocabularyViewHolder holder, final int position) {
        ExpandedVocabularyBean.RelatedDTO.AgainstDTO vocabulary = this.vocabularies.get(position);

        holder.wordView.setText(vocabulary.getWord());
        holder.meaningView.setText(vocabulary.getMeaning());

        // A null or empty chunk leaves the chunk view empty.
        holder.chunkView.setText("");
        if(vocabulary.getChunk() != null) {
            if(!TextUtils.isEmpty(vocabulary.getChunk()))
                holder.chunkView.setText(VocabularyAdapter.highlightKeyword(vocabulary.getChunk(), vocabulary.getWord()));
        }

        // Stars count inversely: starNum 4 lights one star and 1 lights four. Any value other than
        // 1 to 5 lights all five and turns the row background white. starNum 5 lights none;
        // stars and background are first restored to their inflated state.
        holder.row.setBackground(holder.rowBackground == null ? null : holder.rowBackground.newDrawable());
        holder.star1.setImageDrawable(holder.starsOff[0]);
        holder.star2.setImageDrawable(holder.starsOff[1]);
        holder.star3.setImageDrawable(holder.starsOff[2]);
        holder.star4.setImageDrawable(holder.starsOff[3]);
        holder.star5.setImageDrawable(holder.starsOff[4]);
        if (vocabulary.getStarNum() != 5) {
            if (vocabulary.getStarNum() == 4) {
                holder.star1.setImageResource(R.drawable.star_on);
            } else if (vocabulary.getStarNum() == 3) {
                holder.star1.setImageResource(R.drawable.star_on);
                holder.star2.setImageResource(R.drawable.star_on);
            } else if (vocabulary.getStarNum() == 2) {
                holder.star1.setImageResource(R.drawable.star_on);
                holder.star2.setImageResource(R.drawable.star_on);
                holder.star3.setImageResource(R.drawable.star_on);
            } else if (vocabulary.getStarNum() == 1) {
                holder.star1.setImageResource(R.drawable.star_on);
                holder.star2.setImageResource(R.drawable.star_on);
                holder.star3.setImageResource(R.drawable.star_on);
                holder.star4.setImageResource(R.drawable.star_on);
            } else {
                holder.row.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.star1.setImageResource(R.drawable.star_on);
                holder.star2.setImageResource(R.drawable.star_on);
                holder.star3.setImageResource(R.drawable.star_on);
                holder.star4.setImageResource(R.drawable.star_on);
                holder.star5.setImageResource(R.drawable.star_on);
            }
        }

        // Practice is offered only when isPractice is exactly the string "1"; null or any other
        // value hides the button.
        if ("1".equals(vocabulary.getIsPractice())) {
            holder.practiceButton.setVisibility(View.VISIBLE);
        } else {
            holder.practiceButton.setVisibility(View.GONE);
        }

        if(vocabulary.getFileId() == 0) {
            holder.lectureButton.setVisibility(View.GONE);
        } else {
            holder.lectureButton.setVisibility(View.VISIBLE);
        }

        // Fresh listeners are attached on every bind, so a recycled holder's buttons carry the
        // position of the entry it now shows.
        holder.practiceButton.setOnClickListener(new ItemClickListener(position));
        holder.lectureButton.setOnClickListener(new ItemClickListener(position));
    }

    @Override
    public VocabularyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so RecyclerView can add the view
        // itself.
        View view = inflater.inflate(R.layout.item_knowledge_vocabulary, parent, false);
        return new VocabularyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return vocabularies == null ? 0 : vocabularies.size();
    }

    /**
     * Static, so this timestamp is shared by every AntonymAdapter instance in the process; it
     * starts at 0, which lets the first tap through.
     */
    private static long lastClickTime = 0;
    /**
     * Returns true when at least 1000 ms have passed since the previous call. The timestamp is
     * updated on every call, accepted or not. So after an accepted tap, tapping every 600 ms keeps
     * being rejected, because each gap of 600 ms is under 1000.
     */
    private static boolean isDebounced() {
        long currentTime = System.currentTimeMillis();
        boolean debounced = currentTime - lastClickTime >= 1000L;
        lastClickTime = currentTime;
        return debounced;
    }
}
