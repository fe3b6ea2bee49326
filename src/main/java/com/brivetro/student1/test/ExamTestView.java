/*
 * Adds exam-only callbacks to the shared WebView test page contract: timer refresh, answer saving,
 * time-up, submission and speech-scoring results from the audio player.
 */
package com.brivetro.student1.test;

import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.utils.ExamAudioPlayer;

public interface ExamTestView extends TestPageView {
    void showTestInfo(TestInfo testInfo);

    void refreshTimer();

    void onSubmitted();

    void onTimeUp();

    void saveAnswer(String oldAnswer, long curTime, int fenshu1, String newAnswer, boolean right, String myId2, int mode);

    void showSubmitResult(ExamAudioPlayer.SpeechResult result);

    void hideLoading();
}
