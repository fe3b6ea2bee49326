/*
 * Binds each micro-lecture homework item to a row of the base adapter: name, tags, word-frequency,
 * core and difficulty badges, and a study-state label. Tapping the row opens the video screen.
 * Most constructor values are not used for display. They are stored only to be handed, together
 * with the item's md5, name, id, study flag and row position, to
 * MicroLectureVideoActivity.startWithHomework. The base class owns the list and layout, and calls
 * bindItem for each row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.MicroLectureVideoActivity;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.WeiKeHomeworkBean;
import com.brivetro.student1.utils.DebouncedClickListener;

import java.util.List;

public class HomeworkMicroLectureAdapter extends BaseMicroLectureAdapter<WeiKeHomeworkBean.listBean> {
    private Context context;
    private String homeType;
    private boolean allowFree;
    private boolean allowReview;
    private boolean allowDownload;
    private int startIndex;
    private int endIndex;
    private boolean showProgress;
    private int sortOrder;
    private PracticeTestsBean practiceTests;
    private boolean isLocked;
    private boolean isFinished;
    private String extraOne;
    private String extraTwo;
    private String extraThree;

    public HomeworkMicroLectureAdapter(Context context, List<WeiKeHomeworkBean.listBean> items, int layoutId, String homeType, boolean allowFree, boolean allowReview, boolean allowDownload,
                                int startIndex, int endIndex,
                                boolean showProgress, int sortOrder,
                                PracticeTestsBean practiceTests, boolean isLocked, boolean isFinished, String extraOne, String extraTwo, String extraThree) {
        // The base class receives the list and the layout id; every other argument is kept in a
        // field for the click handler.
        super(context, items, layoutId);
        this.context = context;
        this.homeType = homeType;
        this.allowFree = allowFree;

        this.allowReview = allowReview;
        this.allowDownload = allowDownload;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.showProgress = showProgress;
        this.sortOrder = sortOrder;
        this.practiceTests = practiceTests;
        this.isLocked = isLocked;
        this.isFinished = isFinished;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
    }

    @Override
    public void bindItem(CompositionViewHolder holder, WeiKeHomeworkBean.listBean item, int i) {
        holder.setTextValue(R.id.name,item.getFile_name());
        holder.setTextValue(R.id.tag,item.getTags());
        // Word frequency is a string code: "0" hides the badge, "1" shows 高频 and "2" shows 中频. Any
        // other non-"0" code keeps the badge's existing text but still gets the highlighted
        // background.
        if (!"0".equals(item.getWord_frequency())){
            if (item.getWord_frequency().equals("1")){
                holder.setTextValue(R.id.word_frequency,"高频");
            }else if (item.getWord_frequency().equals("2")){
                holder.setTextValue(R.id.word_frequency,"中频");
            }
            holder.setBackgroundRes(R.id.word_frequency,R.drawable.item_know);
        }else {
            holder.setVisible(R.id.word_frequency, View.GONE);
        }
        // For core and difficulty, "0" keeps the badge text and only switches to the plain
        // background. Any other value sets the label and the highlighted background.
        if (!"0".equals(item.getCore())){
            holder.setTextValue(R.id.topic_type,"核心");
            holder.setBackgroundRes(R.id.topic_type,R.drawable.item_know);
        }else {
            holder.setBackgroundRes(R.id.topic_type,R.drawable.item_norm);
        }
        if (!"0".equals(item.getDifficult())){
            holder.setTextValue(R.id.difficulty,"难点");
            holder.setBackgroundRes(R.id.difficulty,R.drawable.item_know);
        }else {
            holder.setBackgroundRes(R.id.difficulty,R.drawable.item_norm);
        }
        TextView study_state=(TextView)holder.findView(R.id.study_state);
        // Studied items show 已学习 on grey and unstudied ones 待学习 on orange. Both branches set text
        // and color, so neither state leaks between rows.
        if (item.isStudyMicro()){
            study_state.setText("已学习");
            study_state.setBackgroundColor(Color.parseColor("#D9D9D9"));
        }else {
            study_state.setText("待学习");
            study_state.setBackgroundColor(Color.parseColor("#FCA61F"));
        }

        // Debounced, so a quick double tap does not open the video screen twice.
        holder.setOnClick(R.id.itemRoot,new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // The id string must hold a whole number such as "42", or Integer.parseInt throws
                // NumberFormatException at tap time rather than during binding. The row position i
                // is passed along with the stored settings.
                MicroLectureVideoActivity.startWithHomework(context, "microHomeType", item.getMd5(), item.getFile_name(), Integer.parseInt(item.getId()), homeType,
                        item.isStudyMicro(), i
                        , allowFree, allowReview, allowDownload, startIndex, endIndex, showProgress, sortOrder, practiceTests, isLocked, isFinished, extraOne, extraTwo, extraThree);
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }
}
