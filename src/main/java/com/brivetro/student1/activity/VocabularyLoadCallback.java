/*
 * Handles the expanded vocabulary result for AiSteerActivity. On success it fills every statistics
 * section, loads the detail's image into microLectureButton or hides vocabularyLayout, and
 * prepares a TypewriterRunnable for the main idea. On error it dismisses the progress dialog and
 * shows the message.
 */
package com.brivetro.student1.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.bumptech.glide.Glide;
import com.brivetro.student1.entity.ExpandedVocabularyBean;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.RoundedCornersTransformation;

class VocabularyLoadCallback implements CompositionRepository.ExpandedVocabularyCallback {
    final AiSteerActivity activity;

    VocabularyLoadCallback(AiSteerActivity aiSteerActivity) {
        this.activity = aiSteerActivity;
    }

    @Override
    public void onLoaded(ExpandedVocabularyBean expandedVocabularyBean) {
        this.activity.vocabularyBean = expandedVocabularyBean;
        // compositionDetail is dereferenced here, so it must already be set, as
        // ContentLoadCallback does on success. A null statistics object skips all setup and falls
        // through to the toast below.
        if (this.activity.compositionDetail.getStatistics() != null) {
            // detailBean is what the typing and slide classes read for the main idea, image URL
            // and MD5.
            this.activity.detailBean = this.activity.compositionDetail;
            this.activity.setupPartOfSpeechStats();
            this.activity.setupFunctionWordStats();
            this.activity.setupConjunctionStats();
            this.activity.setupSentenceStats();
            this.activity.setupAllStatistics();
            this.activity.setupRelatedVocabulary();
            if (this.activity.detailBean == null || TextUtils.isEmpty(this.activity.detailBean.getFileImgUrl()) || TextUtils.isEmpty(this.activity.detailBean.getMd5())) {
                this.activity.vocabularyLayout.setVisibility(View.GONE);
            } else {
                // The image gets rounded corners, a placeholder while loading, and a fallback
                // drawable if the load fails.
                Glide.with(this.activity).load(this.activity.detailBean.getFileImgUrl()).transform(new RoundedCornersTransformation(this.activity, 5)).placeholder(R.drawable.live_placeholher).error(R.drawable.video_pic).into(this.activity.microLectureButton);
            }
            if (this.activity.compositionDetail == null || TextUtils.isEmpty(this.activity.compositionDetail.getMainIdea())) {
                this.activity.contentPanel.setVisibility(View.GONE);
                return;
            } else {
                this.activity.contentPanel.setVisibility(View.VISIBLE);
                // The runnable is only stored here, not started; it runs once something posts
                // finishRunnable.
                this.activity.finishRunnable = new TypewriterRunnable(this);
                return;
            }
        }
        // Reached only when statistics are null; it shows a fixed hint instead of the server
        // message.
        Toast.makeText(this.activity, "请检查网络连接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String message) {
        this.activity.dismissProgressDialog();
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    }
}
