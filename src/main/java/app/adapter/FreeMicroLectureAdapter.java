/*
 * Binds one micro-lecture item per row: tag text, a free or paid title, and up to three badge tags
 * for frequency, core and difficulty. Tapping the row's icon plays the lecture through
 * MicroLectureHelper, and rapid repeat taps are ignored.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.MicroLectureHelper;

import java.util.List;

/**
 * Like KnowledgeMicroLectureAdapter, but a row shows either a free title or a paid title with a paid icon.
 */
public class FreeMicroLectureAdapter extends BaseMicroLectureAdapter<MicroLectureStudyData>{
       private Context context;
    private MicroLectureHelper helper;
    public FreeMicroLectureAdapter(Context context, List<MicroLectureStudyData> items, int layoutResID) {
        super(context, items, layoutResID);
        this.context = context;
        this.helper = new MicroLectureHelper(context);
    }

    @Override
    public void bindItem(final CompositionViewHolder holder, final MicroLectureStudyData item, final int position) {
        holder.setTextValue(R.id.tags, item.getTags());
        // Flag 1 puts the title in the free-course view; any other value shows the regular title
        // and the paid icon. All three views are set in each branch so a recycled row keeps
        // nothing of the previous item.
        if(item.getFreeWeike()==1){
            holder.setTextValue(R.id.title_free_course, item.getTitle());
        holder.setVisible(R.id.paid_icon,View.GONE);
            holder.setVisible(R.id.title_free_course,View.VISIBLE);
            holder.setVisible(R.id.title, View.GONE);
        }else{
            holder.setTextValue(R.id.title, item.getTitle());
            holder.setVisible(R.id.paid_icon,View.VISIBLE);
            holder.setVisible(R.id.title_free_course,View.GONE);
            holder.setVisible(R.id.title,View.VISIBLE);
        }
        if(item.getWordFrequency()!=0){
            // Value 1 shows the high-frequency label and 2 the medium one; any other non-zero
            // value shows the tag with whatever text it last had.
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
        // Non-zero core and difficulty flags set the label and the highlighted background; a zero
        // flag swaps only the background and leaves the text as it was.
        if(item.getCore()!=0){
            holder.setTextValue(R.id.tag_status, "核心");
            holder.setBackgroundRes(R.id.tag_status, R.mipmap.tips_bg);
        }else{
            holder.setBackgroundRes(R.id.tag_status, R.mipmap.tips_bg_no);
        }
        if(item.getDifficult()!=0){
            holder.setTextValue(R.id.tag_type,"难点");
            holder.setBackgroundRes(R.id.tag_type, R.mipmap.tips_bg);
        }else{
            holder.setBackgroundRes(R.id.tag_type,R.mipmap.tips_bg_no);
        }
        // A new listener is attached on every bind so the tap plays the item currently bound to
        // this row.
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
