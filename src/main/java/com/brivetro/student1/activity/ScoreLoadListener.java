/*
 * Fills the host activity's composition score screen once the correction service returns the
 * detail, and keeps asking again while it fails. onScoreDetail stores the detail on the activity,
 * then writes the total score and surpass rate, chooses the progress background, and sets four
 * rows of five rating icons from the word, grammar, structure and topic sub-scores. It then shows
 * and animates functionWordLayout. onError posts RetryVocabularyRunnable every two seconds and
 * counts attempts in the activity's retryCount. Once retryCount reaches 500, it shows the message
 * in a toast instead.
 */
package com.brivetro.student1.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.utils.CompositionCorrectionApi;

class ScoreLoadListener implements CompositionCorrectionApi.CompositionDetailCallback {

    /** Holds reference to (from enclosing):  {the host activity}.*/
    final AiSteerActivity activity;
    /**
     * Supplied by the activity and played on functionWordLayout after each successful result.
     */
    final TranslateAnimation animation;

    ScoreLoadListener(AiSteerActivity activity, TranslateAnimation animation) {
        this.activity = activity;
        this.animation=animation;
    }

    @Override
    public void onScoreDetail(CompositionDetailBean data) {


        // A null result changes nothing: no text, icons or animation, and no retry either, because
        // retries come only from onError.
        if (data != null) {
            // Stored on the activity first, so every later read in this method goes through
            // activity.compositionDetail.
            activity.compositionDetail=data;
            if((activity.compositionDetail.getScore()+"")!=null){
                // With a surpass rate, answerText shows the bare score and scoreLabel shows the
                // rate. Without one, the score gets the 分 suffix, and summaryLabel and gradeLabel
                // are hidden.
                if(activity.compositionDetail.getSurpass_rate()!=null){
                    activity.answerText.setText(activity.compositionDetail.getScore()+"");
                    activity.scoreLabel.setText(activity.compositionDetail.getSurpass_rate()+"");
                }else {
                    activity.answerText.setText(activity.compositionDetail.getScore()+"分");
                    activity.summaryLabel.setVisibility(View.GONE);
                    activity.gradeLabel.setVisibility(View.GONE);
                }
                // The cutoff is inclusive: a score of 60 gets shape_score_progress_bg2, and 59
                // gets shape_score_progress_bg3.
                if(activity.compositionDetail.getScore()>=60){
                    activity.progressLayout.setBackgroundResource(R.drawable.shape_score_progress_bg2);
                }else{
                    activity.progressLayout.setBackgroundResource(R.drawable.shape_score_progress_bg3);
                }
            }



            // Without sub-scores, the whole icon grid in scoreLayout is hidden. Its icons keep
            // whatever images they already had.
            if(activity.compositionDetail.getSubScore()!=null){
                activity.scoreLayout.setVisibility(View.VISIBLE);
                // Each band of 20 sets one more leading icon to pf_img1 and the rest to pf_img2.
                // For example, a word score of 55 fails the 20 and 40 tests and passes the 60
                // test, so icons 1 to 3 get pf_img1 and icons 4 and 5 get pf_img2. Any value at or
                // below 20, including zero or a negative number, gives one pf_img1. A value above
                // 100 matches no branch and leaves all five icons unchanged.
                if(Float.parseFloat(activity.compositionDetail.getSubScore().getWord()+"")<=20){
                    activity.statusIcon1.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon2.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon3.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon4.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon5.setImageResource(R.mipmap.pf_img2);
                }else if(Float.parseFloat(activity.compositionDetail.getSubScore().getWord()+"")<=40){
                    activity.statusIcon1.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon2.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon3.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon4.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon5.setImageResource(R.mipmap.pf_img2);
                }else if(Float.parseFloat(activity.compositionDetail.getSubScore().getWord()+"")<=60){
                    activity.statusIcon1.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon2.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon3.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon4.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon5.setImageResource(R.mipmap.pf_img2);
                }else if(Float.parseFloat(activity.compositionDetail.getSubScore().getWord()+"")<=80){
                    activity.statusIcon1.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon2.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon3.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon4.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon5.setImageResource(R.mipmap.pf_img2);
                }else if(Float.parseFloat(activity.compositionDetail.getSubScore().getWord()+"")<=100){
                    activity.statusIcon1.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon2.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon3.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon4.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon5.setImageResource(R.mipmap.pf_img1);
                }

                // Grammar uses the same 20-point bands on icons 6 to 10. For example, a grammar
                // score of 80 stops at the 80 test, so icons 6 to 9 get pf_img1 and icon 10 gets
                // pf_img2, while 80.5 falls through to the 100 band and fills all five.
                if(Float.parseFloat(activity.compositionDetail.getSubScore().getGrammar()+"")<=20){
                    activity.statusIcon6.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon7.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon8.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon9.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon10.setImageResource(R.mipmap.pf_img2);
                }else if(Float.parseFloat(activity.compositionDetail.getSubScore().getGrammar()+"")<=40){
                    activity.statusIcon6.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon7.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon8.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon9.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon10.setImageResource(R.mipmap.pf_img2);
                }else if(Float.parseFloat(activity.compositionDetail.getSubScore().getGrammar()+"")<=60){
                    activity.statusIcon6.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon7.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon8.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon9.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon10.setImageResource(R.mipmap.pf_img2);
                }else if(Float.parseFloat(activity.compositionDetail.getSubScore().getGrammar()+"")<=80){
                    activity.statusIcon6.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon7.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon8.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon9.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon10.setImageResource(R.mipmap.pf_img2);
                }else if(Float.parseFloat(activity.compositionDetail.getSubScore().getGrammar()+"")<=100){
                    activity.statusIcon6.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon7.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon8.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon9.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon10.setImageResource(R.mipmap.pf_img1);
                }


                // Structure uses the same bands on icons 11 to 15. For example, 20 gives only icon
                // 11 pf_img1, while 20.1 moves to the 40 band and gives icons 11 and 12 pf_img1.
                if(Float.parseFloat(activity.compositionDetail.getSubScore().getStructure()+"")<=20){
                    activity.statusIcon11.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon12.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon13.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon14.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon15.setImageResource(R.mipmap.pf_img2);
                }else if(Float.parseFloat(activity.compositionDetail.getSubScore().getStructure()+"")<=40){
                    activity.statusIcon11.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon12.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon13.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon14.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon15.setImageResource(R.mipmap.pf_img2);
                }else if(Float.parseFloat(activity.compositionDetail.getSubScore().getStructure()+"")<=60){
                    activity.statusIcon11.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon12.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon13.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon14.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon15.setImageResource(R.mipmap.pf_img2);
                }else if(Float.parseFloat(activity.compositionDetail.getSubScore().getStructure()+"")<=80){
                    activity.statusIcon11.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon12.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon13.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon14.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon15.setImageResource(R.mipmap.pf_img2);
                }else if(Float.parseFloat(activity.compositionDetail.getSubScore().getStructure()+"")<=100){
                    activity.statusIcon11.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon12.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon13.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon14.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon15.setImageResource(R.mipmap.pf_img1);
                }

                // Topic uses the same bands on icons 16 to 20. For example, a topic score of 100
                // reaches the last branch and sets all five to pf_img1. A score of 101 matches
                // nothing, so these icons keep their earlier images.
                if(Float.parseFloat(activity.compositionDetail.getSubScore().getTopic()+"")<=20){
                    activity.statusIcon16.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon17.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon18.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon19.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon20.setImageResource(R.mipmap.pf_img2);
                }else if(Float.parseFloat(activity.compositionDetail.getSubScore().getTopic()+"")<=40){
                    activity.statusIcon16.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon17.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon18.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon19.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon20.setImageResource(R.mipmap.pf_img2);
                }else if(Float.parseFloat(activity.compositionDetail.getSubScore().getTopic()+"")<=60){
                    activity.statusIcon16.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon17.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon18.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon19.setImageResource(R.mipmap.pf_img2);
                    activity.statusIcon20.setImageResource(R.mipmap.pf_img2);
                }else if(Float.parseFloat(activity.compositionDetail.getSubScore().getTopic()+"")<=80){
                    activity.statusIcon16.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon17.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon18.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon19.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon20.setImageResource(R.mipmap.pf_img2);
                }else if(Float.parseFloat(activity.compositionDetail.getSubScore().getTopic()+"")<=100){
                    activity.statusIcon16.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon17.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon18.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon19.setImageResource(R.mipmap.pf_img1);
                    activity.statusIcon20.setImageResource(R.mipmap.pf_img1);
                }
            }else{
                activity.scoreLayout.setVisibility(View.GONE);
            }
            // This runs whether or not sub-scores exist, so the function word area appears and
            // animates after any non-null result.
            activity.functionWordLayout.setVisibility(View.VISIBLE);
            activity.functionWordLayout.startAnimation(animation);
        }
    }

    @Override
    public void onError(String msg) {
        // The counter lives on the activity, so it keeps counting across retries from every
        // listener created for it. Up to 500 retries at two-second spacing add up to at most about
        // 1000 seconds before the toast appears. Messages from those failed attempts are not
        // shown.
        if (activity.retryCount < 500) {
            activity.retryCount++;
            // A new Handler for each failure, tied to the looper of the thread running this
            // callback, delays RetryVocabularyRunnable by 2000 ms.
            Handler handler = new Handler();
            handler.postDelayed(new RetryVocabularyRunnable(this), 2000);
        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
