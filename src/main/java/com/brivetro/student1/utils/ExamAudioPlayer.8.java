package com.brivetro.student1.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Drives exam playback from audio and recorder callbacks. onMp3Completion picks the next step from
 * mode and subType, and negative currentIndex2 values mark phases before the first question.
 */
public class ExamAudioPlayer implements AudioRecorder.ExercisePlayerCallback,
        AudioRecorder.PlayCallback, Mp3Player.PlayerListener, StuHttpManager.SpeakResultCallback, StuHttpManager.ErrorCallback {
    private static final String TAG;

    private AppCompatActivity activity;
    private Mp3Player audioPlayer;

    // 总练习数
    private int totalCount;

    //当前练习题
    private int currentIndex2 = 0;

    // 保证E模式下只发送一次
    private boolean autoSkip = false;

    private String audioUrl;

    // 在线语音路径集
    private String[] onlinePaths;

    private List<String> sentenceList;

    private List<String> wordList;

    /**
     * Sorted set: pending URLs play in lexicographic order, with no duplicates.
     */
    private TreeSet<String> pendingAudioUrls;

    // 当前循环到的在线语音
    private int mp3Counter = 0;

    private ExerciseReport ctrlState;

    private boolean hasStarted = false;

    // 用于校验回调的有效性
    private long startTime;

    private TimeListener timerListener;

    public interface TimeListener {
        void onTick(long ms);
    }

    //播放状态回调
    public interface ProgressListener {
        void onTimeUpdate(long millis);

        //音量等级
        void onCount(int progress);

        void onPlayError(int errno, String msg);

        void onProgress(long progress);

        void onComplete();

    }

    public interface PlaybackListener {
        void onPlayStart();
        void onPlayStop();
        void onConfirm();
    }

    public interface CancelListener{
        void onCancel3();
    }

    private String currentCode;
    private ProgressListener playCallBack;
    private boolean isCutPending = false;
    private boolean isFinished = false;


    private String mode = "1";
    private String subType ;
    private String fieldSeparator = "#!#";//结果分割字符串

    private boolean frozen = false;
    private Map<String, Object> paramMap;

    /**
     * 0 before the first sentence. In mode "II" it is the 1-based number of the sentence being
     * played.
     */
    private int sentenceIndex = 0;

    private int retryCount = 0;




    @Override
    public void onRecording(long soundSize) {
        Log.i(TAG, "onRecording() called with: volume = [" + soundSize + "]");
        if ("V".equals(mode)) {
            if (timerListener != null) {
                // In this mode onTick gets half of soundSize.
                timerListener.onTick(soundSize / 2);
            }
        } else if ("Z".equals(mode) || "ZZZ".equals(mode)) {
            // Maps the recorded volume to a bar level from 1 to 4 for the progress listener.
            int barLength = -1;
            if (soundSize < 200L) {
                barLength = 1;
            } else if (soundSize > 200L && soundSize <= 2000L) {
                barLength = 2;
            } else if (soundSize > 2000L && soundSize <= 3000L) {
                barLength = 3;
            } else if (soundSize > 3000L) {
                barLength = 4;
            }

            if (playCallBack != null) playCallBack.onCount(barLength);
        } else {
            // Volume is turned into a wave level of 0, 4, 8 or 12. It is drawn through
            // runOnUiThread because this callback is not required to run on the UI thread.
            if (soundSize < 200) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateVoiceWave(0);
                    }
                });
            } else if (soundSize > 200 && soundSize <= 1000) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateVoiceWave(4);
                    }
                });
            } else if (soundSize > 1000 && soundSize <= 2000) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateVoiceWave(8 );
                    }
                });
            } else if (soundSize > 2000) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateVoiceWave(12 );
                    }
                });
            }
        }
    }

    /**
     * Returns null for null or empty input, or when a single entry cannot be parsed.
     */
    public String[] parseRecordPaths(String[] result) {
        Log.i(TAG, "getRecordPahtFromOnline() called with: result = [" + result + "]");
        if (result == null || result.length <= 0) {
            return null;
        }
        String[] recordPaths;
        if (result.length == 1) {
            String resoult1 = result[0];
            if (!TextUtils.isEmpty(resoult1)) {
                // fieldSeparator and "%#%" are regexes for split, but neither has special
                // characters, so they match literally. The third field must contain "%#%" with a
                // non-empty part after it, because split drops trailing empty strings: "p1,p2%#%"
                // yields one part and returns null.
                String[] resoult1Temp = resoult1.split(fieldSeparator);
                if (resoult1Temp.length >= 3) {
                    String resultStr2 = resoult1Temp[2];
                    if (!TextUtils.isEmpty(resultStr2)) {
                        String[] resultStr2Temp = resultStr2.split("%#%");
                        if (resultStr2Temp != null && resultStr2Temp.length > 1) {
                            recordPaths = resultStr2Temp[0].split(",");

                            // A single entry whose first two paths are equal collapses to one
                            // path. For example "x#!#y#!#p1,p1%#%z" returns {"p1"}.
                            if (recordPaths != null && recordPaths.length > 1
                                    && !TextUtils.isEmpty(recordPaths[0])
                                    && recordPaths[0].equals(recordPaths[1])) {
                                recordPaths = new String[]{recordPaths[0]};
                            }
                            return recordPaths;
                        }
                    }
                }
            }
            return null;
        }
        // With several entries, the result has one slot per entry, holding only the first
        // comma-separated path. Slots for empty or malformed entries stay null.
        recordPaths = new String[result.length];
        for (int i = 0; i < result.length; i++) {
            String itemPath = result[i];
            if (TextUtils.isEmpty(itemPath)) {
                continue;
            }
            String[] itemPathTemp = itemPath.split(fieldSeparator);
            if (itemPathTemp.length >= 3) {
                String itemPath1 = itemPathTemp[2];
                if (!TextUtils.isEmpty(itemPath1)) {
                    String[] itemPath1Temp = itemPath1.split("%#%");
                    if (itemPath1Temp != null && itemPath1Temp.length > 1) {
                        recordPaths[i] = itemPath1Temp[0].split(",")[0];
                    }
                }
            }
        }
        return recordPaths;
    }

    /**
     * Returns every comma-separated path of the entry at sentenceIndex, or null. sentenceIndex
     * must not be negative, since only the upper bound is checked.
     */
    public String[] parseRecordPath(String[] result, int sentenceIndex) {
        Log.i(TAG, "getRecordPahtFromOnline() called with: result = [" + result + "], index = [" + sentenceIndex + "]");
        if (result == null || result.length <= sentenceIndex) {
            return null;
        }
        String resoult1 = result[sentenceIndex];
        if (!TextUtils.isEmpty(resoult1)) {
            String[] resoult1Temp = resoult1.split(fieldSeparator);
            if (resoult1Temp.length >= 3) {
                String resultStr2 = resoult1Temp[2];
                if (!TextUtils.isEmpty(resultStr2)) {
                    String[] resultStr2Temp = resultStr2.split("%#%");
                    if (resultStr2Temp != null && resultStr2Temp.length > 1) {
                        return resultStr2Temp[0].split(",");
                    }
                }
            }
        }
        return null;
    }

    @Override//mp3播放完毕
    public void onMp3Completion(long flag) {
        Log.i(TAG, "onMp3Completion() called with: onlineStartFlag = [" + flag + "]");
        if ("2".equals(mode)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetToInitialState();
                }
            });
        }
        if ("5".equals(mode)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyAgainStateJs("播放结束");
                }
            });
        }
        if ("7".equals(mode)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyAgainStateJs("点击单句播放原文");
                    updateStrengthenHint("点击单句播放原文");
                }
            });
        }

        if ("4".equals(mode) || "X".equals(mode)) {
            handler.sendEmptyMessage(3);
        }
        if ("o".equals(mode)) {
            // frozen makes the current question replay once from its main start time. It is
            // cleared first so the following completion moves on with message 2.
            if (frozen) {
                frozen = false;
                audioPlayer.playAfterDownload(((QuestionItem) ctrlState.getQuestions().get(currentIndex2)).getContent(), getStartTimeOfMain(currentIndex2));
            } else {
                handler.sendEmptyMessage(2);
            }
        }
        if ("L".equals(mode)) {
            // Phases -3 to -1 step up by one and continue at once. From 0 on, message 169 follows
            // after 1s.
            if (currentIndex2 == -1 || currentIndex2 == -2 || currentIndex2 == -3) {
                currentIndex2 = currentIndex2 + 1;
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessageDelayed(169, 1000);
            }
        }
        if ("LLL".equals(mode)) {
            handler.sendEmptyMessageDelayed(169, 1000);
        }
        if ("i".equals(mode)) {
            if (currentIndex2 == -1 || currentIndex2 == -2) {
                currentIndex2 = currentIndex2 + 1;
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(3);
            }
        }
        if ("A".equals(mode)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The countdown of 45 matches the 45000 ms delay before message 5.
                    updateTotalCountDown(45);
                    updateHintText("准备时间");
                }
            });
            handler.sendEmptyMessageDelayed(5, 45000);
        }

        if ("B".equals(mode)) {
            if (currentIndex2 == 0) {
                handler.sendEmptyMessageDelayed(2, 1500);
            } else if (currentIndex2 == 1) {
                handler.sendEmptyMessage(3);
            }
        }
        if ("C".equals(mode) || "c".equals(mode)) {

            scheduleTimeoutE(120, "等待", "等待", "等待");
        }
        if ("c1".equals(mode)) {
            if ("1635".equals(subType)) {
                scheduleTimeoutE(90, "等待", "等待", "等待");
            } else if ("1655".equals(subType)) {
                scheduleTimeoutE(120, "等待", "等待", "等待");
            } else {
                handler.sendEmptyMessageDelayed(2, 1000);
            }
        }
        if ("k".equals(mode) || "k1".equals(mode)) {
            handler.sendEmptyMessage(2);
        }
        if ("D".equals(mode)) {
            if (currentIndex2 == -2) {
                handler.sendEmptyMessageDelayed(2, 1500);
            } else if (currentIndex2 == -1) {
                handler.sendEmptyMessageDelayed(2, 1500);
            } else {
                handler.sendEmptyMessageDelayed(5, 1000);
            }
        }
        if ("f".equals(mode)) {
            if (currentIndex2 == -2) {
                handler.sendEmptyMessageDelayed(2, 1500);
            } else if (currentIndex2 == -1) {
                handler.sendEmptyMessageDelayed(2, 1500);
            } else {
                handler.sendEmptyMessageDelayed(5, 1000);
            }
        }
        if ("h".equals(mode)) {
            if (currentIndex2 == -2) {
                handler.sendEmptyMessageDelayed(2, 1500);
            } else if (currentIndex2 == -1) {
                // Phase -1 is reset to 0 before the 5-second step. Phases 0 and above get no
                // follow-up in this mode.
                currentIndex2 = 0;
                handler.sendEmptyMessageDelayed(5, 1000);
            }
        }
        if ("g".equals(mode)) {
            if (currentIndex2 == -2) {
                handler.sendEmptyMessageDelayed(2, 1500);
            } else if (currentIndex2 == -1) {
                handler.sendEmptyMessageDelayed(2, 1500);
            }
        }
        if ("E".equals(mode)) {
            if (!autoSkip) {
                handler.sendEmptyMessage(1);
                autoSkip = true;
            }
        }
        if ("G".equals(mode)) {
            handler.sendEmptyMessageDelayed(2, 1000);
        }
        if ("H".equals(mode)) {
            if (currentIndex2 == -1) {
                handler.sendEmptyMessageDelayed(3, 1000);
            } else {
                handler.sendEmptyMessageDelayed(2, 1000);
            }
        }
        if ("I".equals(mode)) {
            // Below -1 each completion only posts message 1. -1 moves to 0 and waits 20s. From 0
            // on, message 3 is sent.
            if (currentIndex2 < -1) {
                handler.sendEmptyMessage(1);
            } else if (currentIndex2 == -1) {
                currentIndex2 = currentIndex2 + 1;
                scheduleTimeoutE(20, "等待", "等待", "等待");
            } else {
                handler.sendEmptyMessage(3);
            }
        }
        if ("II".equals(mode)) {
            if (currentIndex2 == -4) {
                scheduleTimeoutE(10, "等待", "等待", "等待");//等待10s
            } else if (currentIndex2 == -3) {

                currentIndex2++;
                sentenceIndex++;
                // sentenceIndex is 1-based in this mode, so the sentence played is
                // sentenceList.get(sentenceIndex - 1).
                if (sentenceIndex <= sentenceList.size()) {
                    showVideoJs(sentenceIndex);
                    audioPlayer.playAfterDownload(sentenceList.get(sentenceIndex - 1), 0);
                }
            } else if (currentIndex2 == -2) {
                // Each sentence is played twice before the next one. With 2 sentences: -3 plays s1
                // (→-2), -2 replays s1 (→-3), -3 plays s2 (→-2), -2 replays s2 (→-1), then -1
                // waits 10s. sentenceIndex must be at least 1 here.
                if (sentenceIndex < sentenceList.size()) {
                    currentIndex2--;
                } else {
                    currentIndex2++;
                }
                audioPlayer.playAfterDownload(sentenceList.get(sentenceIndex - 1), 0);
            } else if (currentIndex2 == -1) {
                showVideoJs(-1);
                scheduleTimeoutE(10, "等待", "等待", "等待");
            } else if (currentIndex2 == 0) {
                // After the sentences, phase 0 plays the first word and phases 1 and 2 wait 10s
                // and then post message 3. Any later phase ends the practice on the UI thread.
                currentIndex2 = currentIndex2 + 1;
                audioPlayer.playAfterDownload(wordList.get(0), 0);
            } else if (currentIndex2 == 1) {
                hideSentenceJs1564(3);
                currentIndex2++;
                scheduleWaitTimeout(10, "等待", "等待", "等待");//等待10s
            } else if (currentIndex2 == 2) {
                currentIndex2 = currentIndex2 + 1;
                handler.sendEmptyMessage(3);
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateHintText("开始练习");
                        updateStrengthenHint("练习结束");
                        updateExHintText("开始练习");
                        handler.sendEmptyMessage(0);
                    }
                });
            }
        }
        if ("I1".equals(mode)) {
            Log.i(TAG, "onMp3Completion() called with: count = [" + currentIndex2 + "]");
            // Only phases at or below -2 are handled. -2 moves to -1 and waits 30s, and later
            // phases do nothing here.
            if (currentIndex2 < -2) {
                Log.d(TAG, "onMp3Completion() called with: count<-2 = [" + currentIndex2 + "]");
                handler.sendEmptyMessage(1);
                Log.i(TAG, "onMp3Completion() called with: count<-2结 = [" + currentIndex2 + "]");
            } else if (currentIndex2 == -2) {
                Log.d(TAG, "onMp3Completion() called with: count-2 = [" + currentIndex2 + "]");
                currentIndex2 = currentIndex2 + 1;
                scheduleTimeoutE(30, "等待", "等待", "等待");
                Log.i(TAG, "onMp3Completion() called with: count==-2结束 = [" + currentIndex2 + "]");
            }
        }
        if ("LL".equals(mode)) {
            Log.i(TAG, "onMp3Completion() called with: count = [" + currentIndex2 + "]");
            if (currentIndex2 < -2) {
                Log.d(TAG, "onMp3Completion() called with: count<-2 = [" + currentIndex2 + "]");
                handler.sendEmptyMessage(1);
                Log.i(TAG, "onMp3Completion() called with: count<-2结 = [" + currentIndex2 + "]");
            } else if (currentIndex2 == -2) {
                Log.d(TAG, "onMp3Completion() called with: count-2 = [" + currentIndex2 + "]");
                currentIndex2 = currentIndex2 + 1;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSentenceFor1549Js();
                    }
                });
                scheduleTimeoutE(30, "等待", "等待", "等待");
                Log.i(TAG, "onMp3Completion() called with: count==-2结束 = [" + currentIndex2 + "]");
            }
        }
        if ("Q".equals(mode)) {
            // For subType "7106", these four phases always continue after 1s, overriding the
            // timings below.
            if ("7106".equals(subType)
                    && (currentIndex2 == -2 || currentIndex2 == -1 || currentIndex2 == 1 || currentIndex2 == 2)) {
                handler.sendEmptyMessageDelayed(2, 1000);
            } else {
                // Phases -4 to -1 come before the answer. -4 waits 15s, -3 and -2 continue after
                // 1s, and -1 gives 60s to prepare.
                if (currentIndex2 == -4) {
                    scheduleTimeoutE(15, "审题等待", "", "");
                } else if (currentIndex2 == -3) {
                    handler.sendEmptyMessageDelayed(2, 1000);
                } else if (currentIndex2 == -2) {
                    handler.sendEmptyMessageDelayed(2, 1000);
                } else if (currentIndex2 == -1) {
                    handler.sendEmptyMessageDelayed(2, 1000 * 60);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTotalCountDown(60);
                            updateHintText("准备答题");
                        }
                    });
                } else if (currentIndex2 == 1) {
                    handler.sendEmptyMessageDelayed(2, 1000 * 15);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTotalCountDown(15);
                            updateHintText("准备时间");
                        }
                    });
                }
            }
        }
        if ("Z".equals(mode) || "ZZZ".equals(mode)) {
            // Every completion advances the item and posts message 1.
            currentIndex2++;
            handler.sendEmptyMessage(1);
        }
        if ("ZZ".equals(mode)) {
            if ("1564".equals(subType)) {
                handler.sendEmptyMessage(168);
                // The mode is switched after the "II" block above has already been checked. The
                // "II" steps only take effect on the next completion.
                mode = "II";
            } else {
                // Every completion outside subType "1564" counts one more retry.
                retryCount++;
                handler.sendEmptyMessage(1);
            }
        }
        if ("S".equals(mode)) {
            // Phase -1 plays the first question from its main start time and moves to 0. Every
            // later completion starts a preparation countdown whose seconds match the delay:
            // 5/5000, 15/15000, or 10/10000 by default. The default case posts 169, not 2.
            if (currentIndex2 == -1) {
                audioPlayer.playAfterDownload(((QuestionItem) ctrlState.getQuestions().get(0)).getContent(), getStartTimeOfMain(0));
                currentIndex2++;
            } else {
                if ("1548".equals(subType)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTotalCountDown(5);
                            updateHintText("准备时间");
                        }
                    });
                    handler.sendEmptyMessageDelayed(2, 5000);
                } else if ("1501".equals(subType)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTotalCountDown(15);
                            updateHintText("准备时间");
                        }
                    });
                    handler.sendEmptyMessageDelayed(2, 15000);
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTotalCountDown(10);
                            updateHintText("准备时间");
                        }
                    });
                    handler.sendEmptyMessageDelayed(169, 10000);
                }

            }
        }

        if ("U".equals(mode) || "a".equals(mode)) {
            // Phase -1 plays the first question from 0 ms and moves to 0. Later completions
            // continue after 500 ms.
            if (currentIndex2 == -1) {
                audioPlayer.playAfterDownload(((QuestionItem) ctrlState.getQuestions().get(0)).getContent(), 0);
                currentIndex2++;
            } else {
                handler.sendEmptyMessageDelayed(2, 500);
            }
        }

        // This runs after the mode branch in every mode. The TreeSet yields the lexicographically
        // smallest URL first, removes it, and has already dropped duplicates. One URL is played
        // per completion.
        if (pendingAudioUrls != null) {
            String firstPath = pendingAudioUrls.pollFirst();
            if (!TextUtils.isEmpty(firstPath)) {
                audioPlayer.playAfterDownload(firstPath, 0);
            }
        }

        if ("online".equals(mode)) {
            mp3Counter++;
            // 跳过空路径，播放下一条在线语音；回调已失效时结束录音
            while (onlinePaths.length > mp3Counter) {
                // A completion whose flag differs from startTime belongs to an earlier playback,
                // or nothing has started. In that case recording is ended and the loop stops with
                // mp3Counter below the length, so no "播放结束" notice is sent.
                if (!hasStarted || (onlinePaths.length > mp3Counter && startTime != flag)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyEndRecordingJs();
                        }
                    });
                    break;
                }

                if (TextUtils.isEmpty(onlinePaths[mp3Counter])) {
                    mp3Counter++;
                    continue;
                }
                audioPlayer.playUriFromStart(onlinePaths[mp3Counter]);
                break;
            }

            if (mp3Counter == onlinePaths.length) {//最后一条播放结束
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyAgainStateJs("播放结束");
                    }
                });

            }

        }
        if ("b".equals(mode)) {
            handler.sendEmptyMessage(2);
        }
        if ("m".equals(mode)) {
            // The sub-question number shown is currentIndex2 + 2, so currentIndex2 0 shows "第2小题".
            scheduleTimeoutE(15, "准备回答第" + (currentIndex2 + 2) + "小题", null, null);
        }
        if ("p".equals(mode) || "q".equals(mode)) {
            advanceToNext();
        }
    }

    /**
     * 公共数据
     */
    public void setDataMap(Map<String, Object> dataMap) {
        Log.i(TAG, "set7101Map() called with: datas = [" + dataMap + "]");
        this.paramMap = dataMap;
        // The map must hold a List under "twosa"; totalCount becomes its size. The map is kept by
        // reference, not copied.
        List taskNodes = (List) paramMap.get("twosa");
        totalCount = taskNodes.size();
    }

}
