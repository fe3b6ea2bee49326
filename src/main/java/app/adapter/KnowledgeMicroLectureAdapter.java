/*
 * Binds micro-lecture items into rows: title, tags and three badge tags for word frequency, core
 * and difficulty, with a debounced tap on the icon that plays the lecture through
 * MicroLectureHelper. Unlike FreeMicroLectureAdapter, it shows a single title view with no free or
 * paid distinction.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.MicroLectureHelper;
import com.brivetro.student1.utils.TeachTargetLoader;

import java.util.List;

public class KnowledgeMicroLectureAdapter extends BaseMicroLectureAdapter< MicroLectureStudyData> {
    private Context context;
    private MicroLectureHelper helper;
    public KnowledgeMicroLectureAdapter(Context context, List<MicroLectureStudyData> items, int layoutResID) {
        super(context, items, layoutResID);
        this.context = context;
        // A TeachTargetLoader is built with the context and not kept; only its construction runs
        // here.
        new TeachTargetLoader(context);
        this.helper = new MicroLectureHelper(context);
    }

    @Override
    public void bindItem(final CompositionViewHolder holder, final MicroLectureStudyData item, final int position) {
        holder.setTextValue(R.id.course_title, item.getTitle());
        holder.setTextValue(R.id.tags, item.getTags());
        // Value 1 gives the high-frequency label and 2 the medium one; other non-zero values still
        // show the tag but keep its previous text.
        if(item.getWordFrequency()!=0){
            if(item.getWordFrequency()==1){
                holder.setTextValue(R.id.tag_dynamic1,"高频");
            }else if(item.getWordFrequency()==2){
                holder.setTextValue(R.id.tag_dynamic1,"中频");
            }
            holder.setBackgroundRes(R.id.tag_dynamic1, R.mipmap.tips_bg);
            holder.setVisible(R.id.tag_dynamic1,View.VISIBLE);
        }else{
            // Hidden here; the branch above makes it visible again when the item changes.
            holder.setVisible(R.id.tag_dynamic1,View.GONE);
        }
        // When a flag is zero, only the background changes, so the text view keeps its earlier
        // text.
        if(item.getCore()!=0){
            holder.setTextValue(R.id.tag_status, "核心");
            holder.setBackgroundRes(R.id.tag_status, R.mipmap.tips_bg);
        }else{
            holder.setBackgroundRes(R.id.tag_status, R.mipmap.tips_bg_no);
        }
        if(item.getDifficult()!=0){
            holder.setTextValue(R.id.tag_type,"难点");
            holder.setBackgroundRes(R.id.tag_type,R.mipmap.tips_bg);
        }else{
            holder.setBackgroundRes(R.id.tag_type,R.mipmap.tips_bg_no);
        }
        // Rebound each time so the tap plays the item now in this row; repeat taps that come too
        // quickly reach the empty onRapidClick and are dropped.
        holder.setOnClick(R.id.icon, new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                helper.playCourse(context, item);
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }
}
