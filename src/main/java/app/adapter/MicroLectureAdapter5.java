/*
 * Fills micro-lecture study rows through BaseMicroLectureAdapter's bindItem hook: a tag line,
 * frequency, core and difficulty badges, the title in one of two title views, and three tap
 * targets that delegate to MicroLectureHelper. The constructor sets up the file-download library
 * with the context before creating the helper, so the helper exists before any row is bound.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.MicroLectureHelper;

import java.util.List;

public class MicroLectureAdapter5 extends BaseMicroLectureAdapter<MicroLectureStudyData> {

    private Context context;

    private MicroLectureHelper actionHelper;

     public  MicroLectureAdapter5(Context context, List<MicroLectureStudyData> data, int layoutId) {
         super(context, data, layoutId);
         // Runs on every construction of this adapter with the context passed in.
         com.liulishuo.filedownloader.FileDownloader.setup(context);
         this.context = context;
         actionHelper = new MicroLectureHelper(context);
     }

    @Override
    public void bindItem(final CompositionViewHolder cvh, final MicroLectureStudyData data, int position) {

         cvh.setTextValue(R.id.tv_word_tag, data.getTags());

         // Frequency 0 hides the badge; 1 and 2 each pick a label, and any other nonzero value
         // keeps the badge visible with the highlighted background but sets no text here.
         if(data.getWordFrequency() != 0){
             if(data.getWordFrequency() == 1){
                 cvh.setTextValue(R.id.tv_wordfreq, "高频");
             }else if(data.getWordFrequency() == 2){
                 cvh.setTextValue(R.id.tv_wordfreq, "中频");
             }
             cvh.setBackgroundRes(R.id.tv_wordfreq,R.drawable.bg_campus_tv);
         }else{
             cvh.setVisible(R.id.tv_wordfreq, View.GONE);
         }

         // The core badge stays visible either way; nonzero sets its label and highlighted
         // background, while zero only switches it to the plain tag background.
         if(data.getCore() != 0){
             cvh.setTextValue(R.id.tv_core, "核心");
             cvh.setBackgroundRes(R.id.tv_core,R.drawable.bg_campus_tv);
         }else{
             cvh.setBackgroundRes(R.id.tv_core,R.drawable.bg_tag_tv);
         }

         // Same rule as the core badge: only a nonzero difficulty sets the label and highlighted
         // background.
         if(data.getDifficult() != 0){
             cvh.setTextValue(R.id.tv_difficult, "难点");
             cvh.setBackgroundRes(R.id.tv_difficult,R.drawable.bg_campus_tv);
         }else{
             cvh.setBackgroundRes(R.id.tv_difficult,R.drawable.bg_tag_tv);
         }

         // Only freeWeike 1 uses the third title view and hides rl_mini; any other value uses the
         // second title view and shows rl_mini.
         if(data.getFreeWeike() == 1){
             cvh.setTextValue(R.id.tv_title_3, data.getTitle());
             cvh.setVisible(R.id.rl_mini, View.GONE);
             cvh.setVisible(R.id.tv_title_3, View.VISIBLE);
             cvh.setVisible(R.id.tv_title_2, View.GONE);
         }else{
             cvh.setTextValue(R.id.tv_title_2, data.getTitle());
             cvh.setVisible(R.id.rl_mini, View.VISIBLE);
             cvh.setVisible(R.id.tv_title_3, View.GONE);
             cvh.setVisible(R.id.tv_title_2, View.VISIBLE);
         }

         // Playback is handed to the helper with this adapter's context and the row's data item.
         cvh.setOnClick(R.id.rl_play, new DebouncedClickListener() {
             @Override
             protected void onValidClick() {
                 actionHelper.playCourse(context, data);
             }

             @Override
             protected void onRapidClick() {

             }
         });

         // This region and rl_eng_right_bg below open the same intro popup for the row's item.
         cvh.setOnClick(R.id.rl_eng_right, new DebouncedClickListener() {
             @Override
             protected void onValidClick() {
                actionHelper.showIntroPopup(data);
             }

             @Override
             protected void onRapidClick() {

             }
         });

        cvh.setOnClick(R.id.rl_eng_right_bg, new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                actionHelper.showIntroPopup(data);
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }
}
