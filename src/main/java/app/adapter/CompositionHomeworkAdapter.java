/*
 * Backs a list of composition homework items, turning each item's first composition record into
 * one row: the answer as text or a loaded image, three AI status labels, an analysis summary or a
 * statistics grid, and four five-star rating rows. getView reads the record's status codes "0",
 * "2" and "1" and uses them to pick the label texts and which sections are visible. Tapping a
 * status label passes through a shared one-second click throttle and a submit check, then
 * openReview runs a network request and opens the review screen whichever way the request ends.
 * The constructor's settings are stored unchanged and handed on to that screen.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.CompositionReviewActivity;
import com.brivetro.student1.entity.CompositionHomeworkPracticeListBean;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.StuHttpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Every row reads only element 0 of its bean's getCompositionArr2, so each bean in the list must
 * have at least that one element when getView or openReview runs.
 */
public class CompositionHomeworkAdapter extends BaseAdapter {

    /**
     * Read only by the click check, together with requireSubmit, to block opening a review before
     * the homework is submitted.
     */
    private boolean submitted = false;
    private boolean requireSubmit = false;
    /**
     * Overwritten by every getView call with the bean for the row being bound; it is not read
     * outside getView.
     */
    private CompositionHomeworkPracticeListBean.ListBean currentBean;
    private Context context;
    private LayoutInflater inflater;
    private List<CompositionHomeworkPracticeListBean.ListBean> beans;
    private String homeworkId;
    private String taskTitle;
    private int sourceType;
    private boolean showScore;
    private boolean allowEdit;
    private int pageIndex;
    private int pageSize;
    private boolean isTeacher;
    /**
     * Created in openReview and dismissed in both request callbacks; a second tap replaces the
     * reference before the first dialog is dismissed.
     */
    private ProgressDialog progressDialog;
    private String courseName;
    private String remark;

    /**
     * Stores its arguments as given; apart from beans and context, they are only passed on to
     * CompositionReviewActivity.startHomeworkCorrection in openReview.
     */
    public CompositionHomeworkAdapter(Context context, List<CompositionHomeworkPracticeListBean.ListBean> beans, String homeworkId, boolean submitted, boolean requireSubmit,
                                      String taskTitle, int sourceType, boolean showScore, boolean allowEdit, int pageIndex, int pageSize, boolean isTeacher,String courseName,String remark) {
        super();
        this.context = context;
        this.beans = beans;
        this.homeworkId = homeworkId;
        this.submitted = submitted;
        this.requireSubmit = requireSubmit;
        // The inflater is built once here so getView does not look it up for every new row.
        inflater = LayoutInflater.from(context);
        this.taskTitle = taskTitle;
        this.sourceType = sourceType;
        this.showScore = showScore;
        this.allowEdit = allowEdit;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.isTeacher=isTeacher;
        this.courseName=courseName;
        this.remark=remark;
        new CompositionRepository(context);
        // The manager is kept because openReview reuses it for every request.
        analysisUploader = new StuHttpManager(context);
    }

    @Override
    public int getCount() {
        // The adapter uses the caller's list directly, so the caller must call
        // notifyDataSetChanged after changing it.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    /**
     * Only passes the call on to setupScoreGrid, which does the work.
     */
    private void bindScoreList(CompositionHomeworkPracticeListBean.ListBean bean, app.adapter.CompositionHomeworkAdapter.ViewHolder holder) {
        setupScoreGrid(bean, holder);
    }

    /**
     * Fills the row's grid with ten text statistics from the first composition record, in a fixed
     * order: word count, average word length, unique words, conjunctions, sentence count, average
     * sentence length, then simple, compound, complex and compound-complex sentence counts.
     */
    private void setupScoreGrid(CompositionHomeworkPracticeListBean.ListBean bean, app.adapter.CompositionHomeworkAdapter.ViewHolder holder) {
        List<Object> scoreList = new ArrayList<>();

        // When the first record is null the list stays empty, so no adapter is set and the grid
        // keeps whatever adapter it held before.
        if(bean.getCompositionArr2().get(0)!=null){
            scoreList.add(bean.getCompositionArr2().get(0).getWordCount());
            scoreList.add(bean.getCompositionArr2().get(0).getAvgWordLen());
            scoreList.add(bean.getCompositionArr2().get(0).getUniqueWord());
            scoreList.add(bean.getCompositionArr2().get(0).getConjunctionWordCount());
            scoreList.add(bean.getCompositionArr2().get(0).getSentenceCount());
            scoreList.add(bean.getCompositionArr2().get(0).getAvgSentenceLen());
            scoreList.add(bean.getCompositionArr2().get(0).getSentenceSimpleCount());
            scoreList.add(bean.getCompositionArr2().get(0).getSentenceCompoundCount());
            scoreList.add(bean.getCompositionArr2().get(0).getSentenceComplexCount());
            scoreList.add(bean.getCompositionArr2().get(0).getSentenceCompoundComplexCount());
        }
        // Any non-null record adds exactly ten entries, so this test only fails when the record
        // was null.
        if (scoreList.size() > 0) {
            WordStatAdapter scoreAdapter = new WordStatAdapter(context, scoreList);
            holder.scoreGrid.setAdapter(scoreAdapter);
        }
    }

    /**
     * Binds one row. Each call sets labels, visibility, stars and click listeners again, because
     * the view passed in may still show another row's state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        app.adapter.CompositionHomeworkAdapter.ViewHolder holder;
        View v=convertView;
        // The usual holder pattern: find each child view once when a row is inflated, store the
        // lookups in the tag, and reuse them when the row is recycled.
        if (v == null) {

            holder = new app.adapter.CompositionHomeworkAdapter.ViewHolder();
            // Inflating with a null root means the item layout's own root layout params are not
            // applied against the list.
            v = inflater.inflate(R.layout.item_composition_homework, null);
            holder.answerText = (TextView) v.findViewById(R.id.tv_answer);
            holder.answerImage = (ImageView) v.findViewById(R.id.iv_answer);
            LinearLayout llStatus = (LinearLayout) v.findViewById(R.id.ll_status);
            holder.statusText1 = (TextView) v.findViewById(R.id.tv_status1);
            holder.statusText2 = (TextView) v.findViewById(R.id.tv_status2);
            holder.statusText3 = (TextView) v.findViewById(R.id.tv_status3);
            LinearLayout llScore=(LinearLayout) v.findViewById(R.id.ll_score);
            holder.scoreGrid = (GridView) v.findViewById(R.id.my_grid);
            holder.moreInfoText = (TextView) v.findViewById(R.id.tv_moreInfo);
            holder.summaryLayout=(LinearLayout)v.findViewById(R.id.ll_summary);
            holder.summaryText = (TextView) v.findViewById(R.id.tv_summary);
            LinearLayout wordLayout=(LinearLayout) v.findViewById(R.id.ll_word);
            LinearLayout grammarLayout=(LinearLayout) v.findViewById(R.id.ll_grammar);
            LinearLayout structureLayout=(LinearLayout) v.findViewById(R.id.ll_structure);
            LinearLayout topicLayout=(LinearLayout) v.findViewById(R.id.ll_topic);
            holder.wordStar1=v.findViewById(R.id.word_1);
            holder.wordStar2=v.findViewById(R.id.word_2);
            holder.wordStar3=v.findViewById(R.id.word_3);
            holder.wordStar4=v.findViewById(R.id.word_4);
            holder.wordStar5=v.findViewById(R.id.word_5);
            holder.grammarStar1=v.findViewById(R.id.grammar_1);
            holder.grammarStar2=v.findViewById(R.id.grammar_2);
            holder.grammarStar3=v.findViewById(R.id.grammar_3);
            holder.grammarStar4=v.findViewById(R.id.grammar_4);
            holder.grammarStar5=v.findViewById(R.id.grammar_5);
            holder.structureStar1=v.findViewById(R.id.structure_1);
            holder.structureStar2=v.findViewById(R.id.structure_2);
            holder.structureStar3=v.findViewById(R.id.structure_3);
            holder.structureStar4=v.findViewById(R.id.structure_4);
            holder.structureStar5=v.findViewById(R.id.structure_5);
            holder.topicStar1=v.findViewById(R.id.topic_1);
            holder.topicStar2=v.findViewById(R.id.topic_2);
            holder.topicStar3=v.findViewById(R.id.topic_3);
            holder.topicStar4=v.findViewById(R.id.topic_4);
            holder.topicStar5=v.findViewById(R.id.topic_5);
            holder.aiLayout=(LinearLayout)v.findViewById(R.id.ll_ai);

            // Storing the holder in the tag lets the else branch skip every findViewById call for
            // a recycled row.
            v.setTag(holder);
        } else {
            holder = (app.adapter.CompositionHomeworkAdapter.ViewHolder) v.getTag();
        }
        final app.adapter.CompositionHomeworkAdapter.ViewHolder finalHolder = holder;
        // Element 0 of getCompositionArr2 is read many times below; a bean whose list is empty
        // will fail here before anything is bound.
        currentBean = beans.get(position);
        // Made visible on every bind because nothing else in this method sets it.
        holder.statusText2.setVisibility(View.VISIBLE);
        String status1="";
        String status2="";
        String status3="";
        // Status code meanings, the same for all three services: "0" shows the apply label, "2"
        // the in-progress label, "1" the view-result label; any other value leaves the label
        // empty.
        if("0".equals(currentBean.getCompositionArr2().get(0).getComposition1())){
            status1="申请AI分析";
        }else if("2".equals(currentBean.getCompositionArr2().get(0).getComposition1())){
            status1="AI分析中...";
        }else if("1".equals(currentBean.getCompositionArr2().get(0).getComposition1())){
            status1="查看AI分析";
        }
        // The AI section is only shown when this second status is "1"; codes "0" and "2" hide it,
        // and other codes leave its visibility unchanged.
        if("0".equals(currentBean.getCompositionArr2().get(0).getComposition2())){
            status2="申请AI批改";
            holder.aiLayout.setVisibility(View.GONE);
        }else if("2".equals(currentBean.getCompositionArr2().get(0).getComposition2())){
            status2="AI批改中...";
            holder.aiLayout.setVisibility(View.GONE);
        }else if("1".equals(currentBean.getCompositionArr2().get(0).getComposition2())){
            status2="查看AI批改";
            holder.aiLayout.setVisibility(View.VISIBLE);
        }
        // The third status only changes the third label and takes part in the more-info choice
        // below; it does not affect which sections are visible.
        if("0".equals(currentBean.getCompositionArr2().get(0).getComposition3())){
            status3="申请AI⁺精批";

        }else if("2".equals(currentBean.getCompositionArr2().get(0).getComposition3())){
            status3="AI⁺精批中...";
        }else if("1".equals(currentBean.getCompositionArr2().get(0).getComposition3())){
            status3="查看AI⁺精批";
        }
        holder.statusText1.setText(status1);
        holder.statusText2.setText(status2);
        holder.statusText3.setText(status3);
        String moreInfo="";
        // Points to the most detailed result that is ready: the third service when its code is
        // "1", otherwise the second, otherwise the fixed analysis text. For example, codes "0" and
        // "1" for the third and second services give the prefix followed by the second label's
        // view text.
        if("1".equals(currentBean.getCompositionArr2().get(0).getComposition3())){
            moreInfo="更多详情请"+status3;
        }else if("1".equals(currentBean.getCompositionArr2().get(0).getComposition2())){
            moreInfo="更多详情请"+status2;
        }else {
            moreInfo="更多详情请查看AI分析";
        }
        holder.moreInfoText.setText(moreInfo);
        
        //分析数据处理区
        if(currentBean.getCompositionArr2().get(0).getSummary()!=null && !TextUtils.isEmpty(currentBean.getCompositionArr2().get(0).getSummary())){
            //表明有分析结果（显示分析评语）
            holder.scoreGrid.setVisibility(View.GONE);
            // A non-empty summary takes the place of the statistics grid; with no summary the grid
            // is filled again through bindScoreList.
            holder.summaryLayout.setVisibility(View.VISIBLE);
            String summary=currentBean.getCompositionArr2().get(0).getSummary();
            // The pattern removes each CR and LF character without putting in a space, so
            // "Good\r\nwork" is shown as "Goodwork".
            String summary1 = summary.replaceAll("\r|\n","");
            holder.summaryText.setText(summary1);
        }else {
            //表明还没有分析结果（显示数据评分列表）
            holder.scoreGrid.setVisibility(View.VISIBLE);
            // Rebinding the grid here sets a new adapter on every bind of a row that has no
            // summary.
            holder.summaryLayout.setVisibility(View.GONE);
            bindScoreList(currentBean, holder);
        }
        ///////////////////// answer 设置文本或图片
        boolean isAnswerImg=false;
        // Text takes priority over an image. This block runs after the summary block, so for image
        // answers and empty answers it hides the grid and the more-info text again, whatever was
        // set above.
        if (!TextUtils.isEmpty(currentBean.getCompositionArr2().get(0).getAnswer())) {
            holder.answerText.setVisibility(View.VISIBLE);
            holder.answerText.setText(currentBean.getCompositionArr2().get(0).getAnswer());
            holder.answerImage.setVisibility(View.GONE);
        } else if(!TextUtils.isEmpty(currentBean.getCompositionArr2().get(0).getAnswerImgUrl())){
            holder.answerText.setVisibility(View.GONE);
            holder.answerImage.setVisibility(View.VISIBLE);
            // Glide loads the image asynchronously, and the bitmap is set later through the
            // effectively final copy of the holder that the anonymous target captures.
            Glide.with(context)
                    .asBitmap().load(currentBean.getCompositionArr2().get(0).getAnswerImgUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            finalHolder.answerImage.setImageBitmap(resource);

                        }
                    });
            // isAnswerImg is only true in this branch, and the click listeners below use it as
            // their hasScore flag.
            holder.scoreGrid.setVisibility(View.GONE);
            holder.moreInfoText.setVisibility(View.GONE);
            isAnswerImg=true;
        }else {
            holder.answerText.setVisibility(View.GONE);
            holder.answerImage.setVisibility(View.GONE);
            holder.scoreGrid.setVisibility(View.GONE);
            holder.moreInfoText.setVisibility(View.GONE);
        }

        /////////////////////word, grammar,structure,topic
        if(currentBean.getCompositionArr2().get(0).getWordScore()!=null
                && currentBean.getCompositionArr2().get(0).getGrammarScore()!=0
                && currentBean.getCompositionArr2().get(0).getTopicScore()!=null){
            // Stars are only updated when the second service has finished; with that code set to
            // something else the stars keep the images they already had and the AI section stays
            // hidden from above.
            if("1".equals(currentBean.getCompositionArr2().get(0).getComposition2())){

                // Each score uses inclusive upper bounds in steps of 20: up to 20 gives one star_2
                // image, up to 40 two, up to 60 three, up to 80 four, and up to 100 five, and the
                // rest are star_1. A score of 55 gives three star_2 and two star_1.
                if(currentBean.getCompositionArr2().get(0).getWordScore()<=20){
                    holder.wordStar1.setImageResource(R.drawable.star_2);
                    holder.wordStar2.setImageResource(R.drawable.star_1);
                    holder.wordStar3.setImageResource(R.drawable.star_1);
                    holder.wordStar4.setImageResource(R.drawable.star_1);
                    holder.wordStar5.setImageResource(R.drawable.star_1);
                }else if(currentBean.getCompositionArr2().get(0).getWordScore()<=40){
                    holder.wordStar1.setImageResource(R.drawable.star_2);
                    holder.wordStar2.setImageResource(R.drawable.star_2);
                    holder.wordStar3.setImageResource(R.drawable.star_1);
                    holder.wordStar4.setImageResource(R.drawable.star_1);
                    holder.wordStar5.setImageResource(R.drawable.star_1);
                }else if(currentBean.getCompositionArr2().get(0).getWordScore()<=60){
                    holder.wordStar1.setImageResource(R.drawable.star_2);
                    holder.wordStar2.setImageResource(R.drawable.star_2);
                    holder.wordStar3.setImageResource(R.drawable.star_2);
                    holder.wordStar4.setImageResource(R.drawable.star_1);
                    holder.wordStar5.setImageResource(R.drawable.star_1);
                }else if(currentBean.getCompositionArr2().get(0).getWordScore()<=80){
                    holder.wordStar1.setImageResource(R.drawable.star_2);
                    holder.wordStar2.setImageResource(R.drawable.star_2);
                    holder.wordStar3.setImageResource(R.drawable.star_2);
                    holder.wordStar4.setImageResource(R.drawable.star_2);
                    holder.wordStar5.setImageResource(R.drawable.star_1);
                }else if(currentBean.getCompositionArr2().get(0).getWordScore()<=100){
                    holder.wordStar1.setImageResource(R.drawable.star_2);
                    holder.wordStar2.setImageResource(R.drawable.star_2);
                    holder.wordStar3.setImageResource(R.drawable.star_2);
                    holder.wordStar4.setImageResource(R.drawable.star_2);
                    holder.wordStar5.setImageResource(R.drawable.star_2);
                }

                /////////////////////////grammar
                if(currentBean.getCompositionArr2().get(0).getGrammarScore()<=20){
                    // Grammar uses the same 20-point steps as word; for example, 80 gives four
                    // star_2 and one star_1.
                    holder.grammarStar1.setImageResource(R.drawable.star_2);
                    holder.grammarStar2.setImageResource(R.drawable.star_1);
                    holder.grammarStar3.setImageResource(R.drawable.star_1);
                    holder.grammarStar4.setImageResource(R.drawable.star_1);
                    holder.grammarStar5.setImageResource(R.drawable.star_1);
                }else if(currentBean.getCompositionArr2().get(0).getGrammarScore()<=40){
                    holder.grammarStar1.setImageResource(R.drawable.star_2);
                    holder.grammarStar2.setImageResource(R.drawable.star_2);
                    holder.grammarStar3.setImageResource(R.drawable.star_1);
                    holder.grammarStar4.setImageResource(R.drawable.star_1);
                    holder.grammarStar5.setImageResource(R.drawable.star_1);
                }else if(currentBean.getCompositionArr2().get(0).getGrammarScore()<=60){
                    holder.grammarStar1.setImageResource(R.drawable.star_2);
                    holder.grammarStar2.setImageResource(R.drawable.star_2);
                    holder.grammarStar3.setImageResource(R.drawable.star_2);
                    holder.grammarStar4.setImageResource(R.drawable.star_1);
                    holder.grammarStar5.setImageResource(R.drawable.star_1);
                }else if(currentBean.getCompositionArr2().get(0).getGrammarScore()<=80){
                    holder.grammarStar1.setImageResource(R.drawable.star_2);
                    holder.grammarStar2.setImageResource(R.drawable.star_2);
                    holder.grammarStar3.setImageResource(R.drawable.star_2);
                    holder.grammarStar4.setImageResource(R.drawable.star_2);
                    holder.grammarStar5.setImageResource(R.drawable.star_1);
                }else if(currentBean.getCompositionArr2().get(0).getGrammarScore()<=100){
                    holder.grammarStar1.setImageResource(R.drawable.star_2);
                    holder.grammarStar2.setImageResource(R.drawable.star_2);
                    holder.grammarStar3.setImageResource(R.drawable.star_2);
                    holder.grammarStar4.setImageResource(R.drawable.star_2);
                    holder.grammarStar5.setImageResource(R.drawable.star_2);
                }

                /////////////////////////structure
                if(currentBean.getCompositionArr2().get(0).getStructureScore()<=20){
                    // Structure uses the same steps, even though its score is not part of the null
                    // and zero checks on the outer condition.
                    holder.structureStar1.setImageResource(R.drawable.star_2);
                    holder.structureStar2.setImageResource(R.drawable.star_1);
                    holder.structureStar3.setImageResource(R.drawable.star_1);
                    holder.structureStar4.setImageResource(R.drawable.star_1);
                    holder.structureStar5.setImageResource(R.drawable.star_1);
                }else if(currentBean.getCompositionArr2().get(0).getStructureScore()<=40){
                    holder.structureStar1.setImageResource(R.drawable.star_2);
                    holder.structureStar2.setImageResource(R.drawable.star_2);
                    holder.structureStar3.setImageResource(R.drawable.star_1);
                    holder.structureStar4.setImageResource(R.drawable.star_1);
                    holder.structureStar5.setImageResource(R.drawable.star_1);
                }else if(currentBean.getCompositionArr2().get(0).getStructureScore()<=60){
                    holder.structureStar1.setImageResource(R.drawable.star_2);
                    holder.structureStar2.setImageResource(R.drawable.star_2);
                    holder.structureStar3.setImageResource(R.drawable.star_2);
                    holder.structureStar4.setImageResource(R.drawable.star_1);
                    holder.structureStar5.setImageResource(R.drawable.star_1);
                }else if(currentBean.getCompositionArr2().get(0).getStructureScore()<=80){
                    holder.structureStar1.setImageResource(R.drawable.star_2);
                    holder.structureStar2.setImageResource(R.drawable.star_2);
                    holder.structureStar3.setImageResource(R.drawable.star_2);
                    holder.structureStar4.setImageResource(R.drawable.star_2);
                    holder.structureStar5.setImageResource(R.drawable.star_1);
                }else if(currentBean.getCompositionArr2().get(0).getStructureScore()<=100){
                    holder.structureStar1.setImageResource(R.drawable.star_2);
                    holder.structureStar2.setImageResource(R.drawable.star_2);
                    holder.structureStar3.setImageResource(R.drawable.star_2);
                    holder.structureStar4.setImageResource(R.drawable.star_2);
                    holder.structureStar5.setImageResource(R.drawable.star_2);
                }

                /////////////////////////topic
                if(currentBean.getCompositionArr2().get(0).getTopicScore()<=20){
                    // Topic uses the same steps; a topic score of 20 lights only the first star_2.
                    holder.topicStar1.setImageResource(R.drawable.star_2);
                    holder.topicStar2.setImageResource(R.drawable.star_1);
                    holder.topicStar3.setImageResource(R.drawable.star_1);
                    holder.topicStar4.setImageResource(R.drawable.star_1);
                    holder.topicStar5.setImageResource(R.drawable.star_1);
                }else if(currentBean.getCompositionArr2().get(0).getTopicScore()<=40){
                    holder.topicStar1.setImageResource(R.drawable.star_2);
                    holder.topicStar2.setImageResource(R.drawable.star_2);
                    holder.topicStar3.setImageResource(R.drawable.star_1);
                    holder.topicStar4.setImageResource(R.drawable.star_1);
                    holder.topicStar5.setImageResource(R.drawable.star_1);
                }else if(currentBean.getCompositionArr2().get(0).getTopicScore()<=60){
                    holder.topicStar1.setImageResource(R.drawable.star_2);
                    holder.topicStar2.setImageResource(R.drawable.star_2);
                    holder.topicStar3.setImageResource(R.drawable.star_2);
                    holder.topicStar4.setImageResource(R.drawable.star_1);
                    holder.topicStar5.setImageResource(R.drawable.star_1);
                }else if(currentBean.getCompositionArr2().get(0).getTopicScore()<=80){
                    holder.topicStar1.setImageResource(R.drawable.star_2);
                    holder.topicStar2.setImageResource(R.drawable.star_2);
                    holder.topicStar3.setImageResource(R.drawable.star_2);
                    holder.topicStar4.setImageResource(R.drawable.star_2);
                    holder.topicStar5.setImageResource(R.drawable.star_1);
                }else if(currentBean.getCompositionArr2().get(0).getTopicScore()<=100){
                    holder.topicStar1.setImageResource(R.drawable.star_2);
                    holder.topicStar2.setImageResource(R.drawable.star_2);
                    holder.topicStar3.setImageResource(R.drawable.star_2);
                    holder.topicStar4.setImageResource(R.drawable.star_2);
                    holder.topicStar5.setImageResource(R.drawable.star_2);
                }
            }
        }else {
            // Runs when the word score or topic score is null or the grammar score is zero; it
            // hides the AI section whatever the second status said.
            holder.aiLayout.setVisibility(View.GONE);
        }

        // All three labels get their own new listener with the same position and flag; onClick
        // tells them apart by view id.
        holder.statusText1.setOnClickListener(new app.adapter.CompositionHomeworkAdapter.ReviewClickListener(position,isAnswerImg));
        holder.statusText2.setOnClickListener(new app.adapter.CompositionHomeworkAdapter.ReviewClickListener(position,isAnswerImg));
        holder.statusText3.setOnClickListener(new app.adapter.CompositionHomeworkAdapter.ReviewClickListener(position,isAnswerImg));
        
        // The view is returned whether it was inflated or recycled, with the holder still stored
        // in its tag.
        return v;
    }

    /**
     * Plain holder with package access, filled once per inflated row in getView.
     */
    class ViewHolder {
        TextView answerText;
        ImageView answerImage;
        TextView statusText1,statusText2,statusText3;
        GridView scoreGrid;
        LinearLayout aiLayout;
        TextView moreInfoText,summaryText;
        LinearLayout summaryLayout;
        ImageView wordStar1,wordStar2,wordStar3,wordStar4,wordStar5,grammarStar1,grammarStar2,grammarStar3,grammarStar4,grammarStar5,structureStar1,
          structureStar2,structureStar3,structureStar4,structureStar5,topicStar1,topicStar2,topicStar3,topicStar4,topicStar5;
    }

    // 防止快速查看
    private static long lastClickTime;

    /**
     * The clock is shared by every adapter instance, and it is updated even when a click is
     * rejected, so repeated taps keep pushing the window forward. Clicks at 0, 600 and 1200 ms:
     * the first passes, the second fails (600 < 1000), and the third fails too, since 1200 - 600 =
     * 600.
     */
    private static boolean allowClick() {
        long currTime = System.currentTimeMillis();
        // A gap of exactly 1000 ms passes.
        if ((currTime - lastClickTime) >= 1000) {
            lastClickTime = currTime;
            return true;
        }
        // Updating the time on a rejected click means the one-second gap is measured from the last
        // tap, not from the last accepted one.
        lastClickTime = currTime;
        return false;
    }


    /**
     * Handles taps on all three status labels of one row.
     */
    public class ReviewClickListener implements View.OnClickListener {

        private int position;
        /**
         * Receives getView's isAnswerImg, so it is true only when the row shows an image answer.
         */
        private boolean hasScore;

        public ReviewClickListener(int position,boolean hasScore) {
            super();
            this.position = position ;
            this.hasScore = hasScore;
        }

        @Override
        public void onClick(View v) {
            // The throttle runs before the submit check, so a tap that shows the toast still
            // starts a new one-second window.
            if (!allowClick()) {
                return;
            }
            // A review is only refused when submission is required, the homework is not yet
            // submitted, and the row shows an image answer; text answers always go through.
            if(requireSubmit&&!submitted&&hasScore) {
                Toast.makeText(context, "请先提交作业",  Toast.LENGTH_SHORT).show();
            }else {
                // The view id decides which review is opened: 1, 2 or 3 for the first, second or
                // third label. Any other id does nothing.
                switch (v.getId()) {
                    case R.id.tv_status1:
                        openReview(position,1);
                        break;
                    case R.id.tv_status2:
                        openReview(position,2);
                        break;
                    case R.id.tv_status3:
                        openReview(position,3);

                        break;
                }

            }
        }
    }

    /**
     * Set in the constructor and used only by openReview.
     */
    private StuHttpManager analysisUploader;

    /**
     * Opens the review screen for one row and one of the three review kinds, after a records
     * request has finished.
     */
    private void openReview(final int position, final int whichReview) {

        // The dialog stays up until a callback dismisses it, so it covers the whole request.
        progressDialog = StringUtils.showProgressDialog(context, "请稍等", "数据加载中!");
        // The request takes an array of ids; only the homework id is sent here, so the same
        // request is made whichever row was tapped.
        String[] work = new String[1];
        work[0] = homeworkId;
        // The error and success callbacks do the same thing, so the review screen opens whether or
        // not the request succeeds.
        analysisUploader.getTestsRecordByPracticeIds(work,
                new StuHttpManager.ErrorActionCallback() {

                    @Override
                    public void onError(int statusCode, String content) {
                         // Dismissing before navigating makes sure the dialog does not stay over
                         // the new screen.
                         StringUtils.dismissDialog(progressDialog);
                        // beans.get(position) is read when the callback runs, not when the tap
                        // happens, so the list must still hold that index when the response
                        // arrives.
                        CompositionReviewActivity.startHomeworkCorrection(context, whichReview, beans.get(position).getCompositionArr2().get(0).getId(),
                                homeworkId, requireSubmit, taskTitle,sourceType, showScore, allowEdit,
                                pageIndex, pageSize, isTeacher,courseName,remark);
                    }

                    @Override
                    public void onSuccess() {
                        // Same steps as the error path: dismiss the dialog, then open the review
                        // with the row's first record id and the stored settings.
                        StringUtils.dismissDialog(progressDialog);
                        CompositionReviewActivity.startHomeworkCorrection(context, whichReview, beans.get(position).getCompositionArr2().get(0).getId(),
                                homeworkId, requireSubmit, taskTitle,sourceType, showScore, allowEdit,
                                pageIndex, pageSize, isTeacher,courseName,remark);
                    }
                });
    }
}
