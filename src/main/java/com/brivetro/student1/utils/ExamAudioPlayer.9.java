package com.brivetro.student1.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.student1.entity.SpeakResultBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for recording, playback, MP3 and speaking-result callbacks, including
 * HTTP error callbacks.
 */
public class ExamAudioPlayer implements AudioRecorder.ExercisePlayerCallback, AudioRecorder.PlayCallback, Mp3Player.PlayerListener, StuHttpManager.SpeakResultCallback, StuHttpManager.ErrorCallback {
    private final static String TAG = "ExamAudioPlayer";
    /**
     * Starts true, so the player counts as running from construction until this flag is cleared.
     */
    private boolean running = true;
    /**
     * 当前
     */
    private int currentScore = 0;
    /**
     * 每个题目的得分
     */
    private float eachScore;

    private int currentIndex2 = 0;
    private int itemIndex = 0;
    private List<Float> scoreList;

    private List<SpeakerHelperPlaceholder> unusedPlaceholder;
}
