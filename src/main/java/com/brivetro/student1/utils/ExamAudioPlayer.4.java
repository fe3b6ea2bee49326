package com.brivetro.student1.utils;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Implements the player, playback-state, speak-result and error callbacks so that one object can
 * drive an exam item. In mode "e" it passes itself as both listeners when it creates its
 * AudioPlayer2.
 */
public class ExamAudioPlayer implements AudioPlayer2.PlayerCallback, AudioPlayer2.PlaybackStateListener, AudioPlayer.PlayerListener, StuHttpManager.SpeakResultCallback, StuHttpManager.ErrorCallback {
    private static final String TAG;
    /**
     * Static, so every instance shares this value. getRecordDuration2 compares it with
     * "EXMODE1400_INT_SCORE".
     */
    private static String examMode;      // 模式
    private long delayB;
    //问题序号
    private int currentIndex = 0;
    //是否完成的flag
    private boolean isFinished = false;
    //当前部分项目的序号
    private int currentIndex2 = 0;

    //模式
    private String mode = "1";
    //重试次数
    private int attemptCount = 0;
    //最后一次播放的句子
    private int lastPlayedIndex = -1;
    private String answerState;
    private boolean busy = false;
    private Context context;
    private String currentKey;
    private String testId;
    private float[] scores;//成绩评分
    private AppCompatActivity activity;
    private String subType;

    private CourseInfo ctrlState;
    private String defaultKey;
    //结束flag
    private int endFlag = 0;
    private boolean running = true;
    /**
     * 0 means no custom delay. Most branches then use their own default, but some ignore this
     * field entirely.
     */
    private int customDelay = 0;   //自定义延时（毫秒）
    private int itemIndex = 0;
    private AudioPlayer2 recorder;

    /**
     * Returns the answer window in milliseconds for the item at index. The subType checks for
     * "1509" and "1543" run before any mode check, so those two subtypes get 15000 or 10000
     * whatever the mode is.
     */
    private int getRecordDuration2(int index) {
        Log.i(TAG, "getRecordDuration() called with: count = [" + index + "]");
        if ("1509".equals(subType)) {
            return customDelay != 0 ? customDelay : 15000;
        }
        if ("1543".equals(subType)) {
            return customDelay != 0 ? customDelay : 10000;
        }
        // Used only by the fallback for 14xx subtypes in mode "d".
        double offset = 45000;
        if ("Q".equals(mode)) {
            // Mode "Q" ignores customDelay and always gets 8000.
            return 8000;
        } else if ("Z".equals(mode) || "ZZZ".equals(mode)) {
            // The long delayB is narrowed to int without any bounds check.
            return (int) delayB;
        } else if ("S".equals(mode) || "U".equals(mode)) {
            return customDelay != 0 ? customDelay : (("1548".equals(subType)|| "1565".equals(subType)|| "1566".equals(subType))?10000:15000);
        } else if ("A".equals(mode)) {
            return customDelay != 0 ? customDelay : 120000;
        } else if ("a".equals(mode)) {
            return customDelay != 0 ? customDelay : ("1562".equals(subType) ? 15000 : 6000);
        } else if ("Y".equals(mode)) {
            if (customDelay != 0) {
                return customDelay;
            } else if ("1648".equals(subType) || "1651".equals(subType) || "1652".equals(subType)) {
                return 120000;
            } else if ("1650".equals(subType)) {
                return 30000;
            } else {
                return 60000;
            }
        } else if ("X".equals(mode)) {
            return customDelay != 0 ? customDelay : 15000;
        } else if ("o".equals(mode)) {
            return customDelay != 0 ? customDelay : ("1503".equals(subType) ? 15000 : 10000);
        } else if ("c".equals(mode)) {
            return customDelay != 0 ? customDelay : 120000;
        } else if ("c1".equals(mode)) {
            if ("1635".equals(subType) || "1655".equals(subType)) {
                return customDelay != 0 ? customDelay : 90000;
            }
            return customDelay != 0 ? customDelay : 120000;
        } else if ("b".equals(mode)) {
            return customDelay != 0 ? customDelay : 10000;
        } else if ("k".equals(mode)) {
            return customDelay != 0 ? customDelay : 15000;
        } else if ("k1".equals(mode)) {
            return customDelay != 0 ? customDelay : ("1568".equals(subType) ? 8000 : 10000);
        } else if ("l".equals(mode)) {
            return customDelay != 0 ? customDelay : 8000;
        } else if ("s".equals(mode)) {
            return customDelay != 0 ? customDelay : 60000;
        } else if ("d".equals(mode)) {
            if ("1603".equals(subType) || "1610".equals(subType) || "1622".equals(subType) || "1620".equals(subType) || "1623".equals(subType) || "1618".equals(subType) || "1614".equals(subType) || "1600".equals(subType)) {
                return customDelay != 0 ? customDelay : 90000;
            } else if ("1602".equals(subType) || "1625".equals(subType) || "1609".equals(subType)) {
                return customDelay != 0 ? customDelay : 60000;
            } else if ("1607".equals(subType)) {
                return customDelay != 0 ? customDelay : 120000;
            } else if ("1629".equals(subType)) {
                return customDelay != 0 ? customDelay : 90000;
            } else if ("1630".equals(subType)) {
                return customDelay != 0 ? customDelay : 90000;
            } else if ("1637".equals(subType)||"1638".equals(subType)) {
                return customDelay != 0 ? customDelay : 60000;
            } else if ("1650".equals(subType)) {
                return customDelay != 0 ? customDelay : 30000;
            } else if ("1640".equals(subType)) {
                return customDelay != 0 ? customDelay : 60000;
            } else if ("1648".equals(subType)||"1651".equals(subType)||"1652".equals(subType)) {
                return customDelay != 0 ? customDelay : 120000;
            } else if ("1647".equals(subType)) {
                return customDelay != 0 ? customDelay : 90000;
            } else if ("14".equals(subType.substring(0, 2))) {
                if("1402".equals(subType)||"1403".equals(subType)||"1453".equals(subType)){
                    return customDelay != 0 ? customDelay : 90000;
                }else if("1411".equals(subType)){
                    return customDelay != 0 ? customDelay : 90000;
                }else if("1450".equals(subType)){
                    return customDelay != 0 ? customDelay : 100000;
                }else if("1499".equals(subType)){
                    return customDelay != 0 ? customDelay : 300000;
                }else {
                    // The window covers the whole question list: last question's status minus
                    // first question's type, plus 45000. For example, 30000 - 0 + 45000 = 75000,
                    // which is above 3000, so the result is 75000 + 4000 = 79000.
                    return customDelay != 0 ? customDelay : (int) computePlaybackDelay(ctrlState.getQuestions().get(ctrlState.getQuestions().size() - 1).getStatus() - ctrlState.getQuestions().get(0).getType() + offset);
                }
            } else {
                return customDelay != 0 ? customDelay : 120000;
            }
        } else if ("j".equals(mode)) {
            return 5000;
        } else if ("15".equals(testId.substring(0, 2)) && !"G".equals(mode)) {//类型15的时间有固定计算公式，特殊的单独写
            if ("1568".equals(subType)) {
                return customDelay != 0 ? customDelay : 8000;
            }
            if (customDelay == 0) {
                // The window is (pageCount - level) * 4, with a floor of 6000. For example, (3000
                // - 500) * 4 = 10000, while (1500 - 500) * 4 = 4000 is raised to 6000.
                int data = (ctrlState.getQuestions().get(index).getPageCount() - ctrlState.getQuestions().get(index).getLevel()) * 4;
                if (data < 6000) {
                    data = 6000;
                }
                return data;
            } else {
                return customDelay;
            }
        } else if("1446".equals(subType)){
            return customDelay != 0 ? customDelay : 5000;
        } else if("1447".equals(subType)){
            return customDelay != 0 ? customDelay : 8000;
        } else if ("14".equals(testId.substring(0, 2)) && "EXMODE1400_INT_SCORE".equals(examMode)) {//14类型，整句模式
            if (customDelay != 0) {
                return customDelay;
            } else {
                double totalTime = ctrlState.getQuestions().get(index).getStatus() - ctrlState.getQuestions().get(index).getType();
                int duration = (int) computePlaybackDelay(totalTime);
                return duration;
            }
        }else if("1438".equals(subType)||"1449".equals(subType)){
            if (customDelay != 0) {
                return customDelay;
            } else {
                double totalTime = ctrlState.getQuestions().get(index).getStatus() - ctrlState.getQuestions().get(index).getType();
                int duration = (int) computePlaybackDelay(totalTime);
                return duration;
            }
        }else {
            // The final fallback ignores customDelay and always derives the window from the item's
            // status minus its type.
            double totalTime = ctrlState.getQuestions().get(index).getStatus() - ctrlState.getQuestions().get(index).getType();
            int duration = (int) computePlaybackDelay(totalTime);
            return duration;
        }
    }//getRecordDuration

    /**
     * Base of 2000 plus a term that grows with totalTime. Examples: 800 gives 4000, 1500 gives 2 *
     * 1500 + 2000 = 5000, 2500 gives 1.5 * 2500 + 2000 = 5750, and 4000 gives 4000 + 2000 + 2000 =
     * 8000. A NaN matches no branch and returns 2000.
     */
    private double computePlaybackDelay(double totalTime) {
        Log.i(TAG, "getRecordFunction() called with: time = [" + totalTime + "]");
        double delay = 2000;
        if (totalTime <= 1000) {
            delay = delay + delay;
        } else if (totalTime > 1000 && totalTime <= 2000) {
            delay = 2 * totalTime + delay;
        } else if (totalTime > 2000 && totalTime <= 3000) {
            delay = 1.5 * totalTime + delay;
        } else if (totalTime > 3000) {
            delay = totalTime + 2000 + delay;
        }
        return delay;
    }

    /**
     * Starts the step for the current mode. It clears busy and sets running before anything else,
     * so each mode branch begins from an idle state. When recorder.h returns false,
     * restoreForError2(true) runs and no handler message is queued.
     */
    private void recordDelay() {
        busy = false;
        //恢复状态
        running = true;
        // In mode "1" nothing is played. Item 0 sends message 1; any later item steps
        // currentIndex2 back by one and sends message 2.
        if ("1".equals(mode)) {
            if (currentIndex2 == 0) {
                handler.sendEmptyMessage(1);
            } else {
                currentIndex2--;
                handler.sendEmptyMessage(2);
            }
        } else if ("3".equals(mode)) {
            answerState = "2";
            currentKey = removePunctuation(ctrlState.getQuestions().get(currentIndex2).getTitle());
            // Audio here is keyed by testId plus the item index, while currentKey holds the item
            // title without punctuation.
            if (recorder.h(testId + currentIndex2)) {
                handler.sendEmptyMessageDelayed(2, getRecordDuration2(currentIndex2));
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("4".equals(mode) || "X".equals(mode)) {
            answerState = "3";
            // Per-item modes key the answer as testId#index. Whole-test modes use testId alone.
            currentKey = testId + "#" + currentIndex2;
            if (recorder.h(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                handler.sendEmptyMessageDelayed(2, getRecordDuration2(currentIndex2));
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("YY".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            currentIndex2 = 0;
            if (recorder.h(testId)) {
                // YY uses customDelay directly, so a value of 0 sends message 3 at once.
                handler.sendEmptyMessageDelayed(3, customDelay);  //读完继续后移
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("o".equals(mode)) {
            answerState = "3";
            currentKey = testId + "#" + currentIndex2;
            if (recorder.h(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                handler.sendEmptyMessageDelayed(2, getRecordDuration2(currentIndex2));
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("A".equals(mode)) {
            // Mode "A" resets every counter before playing. getRecordDuration2 then gives
            // customDelay or 120000 regardless of the index.
            answerState = "3";
            currentKey = testId;
            currentIndex2 = 0;
            currentIndex = 0;
            attemptCount = 0;
            endFlag = 0;
            if (recorder.h(testId)) {
                handler.sendEmptyMessageDelayed(3, getRecordDuration2(currentIndex2));  //读完继续后移
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("C".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            if (recorder.h(testId)) {
                handler.sendEmptyMessageDelayed(3, 180000L);  //读完继续后移
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("c".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            if (recorder.h(testId)) {
                // Mode "c" queues message 3 with no delay at all.
                handler.sendEmptyMessageDelayed(3, 0L);  //读完继续后移
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("c1".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            if (recorder.h(testId)) {
                handler.sendEmptyMessageDelayed(3, 180000L);
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("D".equals(mode)) {
            answerState = "3";
            currentKey = testId + "#" + currentIndex2;
            if (recorder.h(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                handler.sendEmptyMessageDelayed(3, 15000L);
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("f".equals(mode)) {
            answerState = "3";
            currentKey = testId + "#" + currentIndex2;
            if (recorder.h(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                handler.sendEmptyMessageDelayed(3, 8000L);
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("h".equals(mode)) {
            answerState = "3";
            currentKey = testId + "#" + currentIndex2;
            if (recorder.h(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                handler.sendEmptyMessageDelayed(3, 6000L);
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("E".equals(mode)) {
            answerState = "2";
            currentKey = removePunctuation(ctrlState.getQuestions().get(currentIndex2).getTitle());
            if (recorder.h(testId + currentIndex2)) {
                handler.sendEmptyMessageDelayed(2, getRecordDuration2(currentIndex2));
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("F".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            currentIndex2 = 0;
            if (recorder.h(testId)) {
                if("1634".equals(subType)){
                    handler.sendEmptyMessageDelayed(3, 50000L);
                }else {
                    handler.sendEmptyMessageDelayed(3, 90000L);
                }
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("j".equals(mode)) {
            // This is the only branch that sets answerState to "1". Subtype "7207" keys by testId;
            // every other subtype uses defaultKey.
            answerState = "1";
            if (subType.equals("7207")) {
                currentKey = testId;
            } else {
                currentKey = defaultKey;
            }
            currentIndex2 = 0;
            if (recorder.h(testId)) {
                handler.sendEmptyMessageDelayed(3, 5000L);
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("G".equals(mode)) {
            answerState = "3";
            currentKey = testId + "#0";
            if (recorder.h(testId)) {
                handler.sendEmptyMessageDelayed(3, 10000L);
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        }  else if ("H".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            if (recorder.h(testId)) {
                // With no custom delay, 1633 gets 50 s, 1639/1641/1642/1644/1645 get 60 s, and
                // every other subtype gets 90 s.
                if(customDelay==0){
                    if("1633".equals(subType)){
                        handler.sendEmptyMessageDelayed(3, 50000L);
                    }else if(!"1641".equals(subType) &&!"1639".equals(subType) &&!"1642".equals(subType) &&!"1644".equals(subType)&&!"1645".equals(subType)){
                        handler.sendEmptyMessageDelayed(3, 90000L);
                    }else {
                        handler.sendEmptyMessageDelayed(3, 60000L);
                    }
                }else {
                    handler.sendEmptyMessageDelayed(3, customDelay);
                }
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("I".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            //播放音频
            if (recorder.h(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                handler.sendEmptyMessageDelayed(5, 15000L);
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("I1".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            //播放音频
            if (recorder.h(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                if(customDelay==0){
                    if ("1556".equals(subType) || "1557".equals(subType)) {
                        handler.sendEmptyMessageDelayed(5, 20000L);
                    } else if ("1559".equals(subType) || "1560".equals(subType)) {
                        handler.sendEmptyMessageDelayed(5, 15000L);
                    }
                }else {
                    handler.sendEmptyMessageDelayed(5, customDelay);
                }
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("LL".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            //播放音频
            if (recorder.h(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                if (customDelay == 0) {
                    handler.sendEmptyMessageDelayed(5, 15000L);
                } else {
                    handler.sendEmptyMessageDelayed(5, customDelay);
                }
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("L".equals(mode)) {//跟读模式
            answerState = "3";
            currentKey = testId + "#" + currentIndex2;
            if (recorder.h(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                // Follow-along reading: the delay before message 2 is fixed per subtype group and
                // ignores customDelay.
                if ("1522".equals(subType) || "1537".equals(subType)|| "1539".equals(subType)|| "1549".equals(subType)|| "1567".equals(subType)) {
                    handler.sendEmptyMessageDelayed(2, 8000L);
                } else if ("1523".equals(subType)|| "1524".equals(subType)) {
                    handler.sendEmptyMessageDelayed(2, 12000L);
                }  else if ("1552".equals(subType)|| "1553".equals(subType)|| "1554".equals(subType)|| "1555".equals(subType)||"1575".equals(subType)||"1576".equals(subType)) {
                    handler.sendEmptyMessageDelayed(2, 5000L);
                }else if ("1585".equals(subType)) {
                    handler.sendEmptyMessageDelayed(2, 10000L);
                } else {
                    handler.sendEmptyMessageDelayed(2, 15000L);
                }
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("LLL".equals(mode)) {
            answerState = "3";
            currentKey = testId + "#" + currentIndex2;
            if (recorder.h(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                handler.sendEmptyMessageDelayed(2, 10000L);
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("i".equals(mode)) {
            answerState = "3";
            currentKey = testId + "#" + currentIndex2;
            if (recorder.h(ctrlState.getQuestions().get(currentIndex2).getContent())) {
                handler.sendEmptyMessageDelayed(2, 8000L);
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("k".equals(mode) || "k1".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            // These modes always play question 0 and size the window for index 0, whatever
            // currentIndex2 holds.
            if (recorder.h(ctrlState.getQuestions().get(0).getContent())) {
                handler.sendEmptyMessageDelayed(3, getRecordDuration2(0));
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("l".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            if (recorder.h(ctrlState.getQuestions().get(0).getContent())) {
                handler.sendEmptyMessageDelayed(3, getRecordDuration2(0));
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("Q".equals(mode)) {//问句问答
            // The first item plays testId_-1 with a 50 s window. Every later item plays testId_n
            // with an 8 s window.
            if (currentIndex2 == 0) {
                answerState = "3";
                currentKey = testId + "#0";
                if (recorder.h(testId + "_-1")) {
                    handler.sendEmptyMessageDelayed(3, 50000L); //50秒后跳转
                } else {
                    restoreForError2(true);//发生异常时，恢复界面状态
                }
            } else if (currentIndex2 >= 1) {
                answerState = "3";
                currentKey = testId;
                if (recorder.h(testId + "_" + currentIndex2)) {
                    handler.sendEmptyMessageDelayed(3, 8000L); //8秒后跳转
                } else {
                    restoreForError2(true);//发生异常时，恢复界面状态
                }
            }
        } else if ("S".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            // Question 0 is played, but the window is looked up by currentIndex2. For S, U and a,
            // getRecordDuration2 does not use the index.
            if (recorder.h(ctrlState.getQuestions().get(0).getContent())) {
                handler.sendEmptyMessageDelayed(3, getRecordDuration2(currentIndex2));
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("U".equals(mode) || "a".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            if (recorder.h(ctrlState.getQuestions().get(0).getContent())) {
                handler.sendEmptyMessageDelayed(3, getRecordDuration2(currentIndex2));
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("Y".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            currentIndex2 = 0;
            if (recorder.h(testId)) {
                if(customDelay==0){
                    if("1648".equals(subType)||"1651".equals(subType)||"1652".equals(subType)){
                        handler.sendEmptyMessageDelayed(3, 120000L);
                    }else if("1650".equals(subType)){
                        handler.sendEmptyMessageDelayed(3, 30000L);
                    }else {
                        handler.sendEmptyMessageDelayed(3, 60000L);
                    }
                }else {
                    handler.sendEmptyMessageDelayed(3, customDelay);
                }
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("b".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            if (recorder.h(testId)) {
                handler.sendEmptyMessageDelayed(3, getRecordDuration2(0));
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("d".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            // currentIndex2 is reset before the lookup. For 14xx subtypes the window is derived
            // from the whole question list rather than from this item.
            currentIndex2 = 0;
            if (recorder.h(testId)) {
                handler.sendEmptyMessageDelayed(3, getRecordDuration2(currentIndex2));
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("s".equals(mode)) {
            answerState = "3";
            currentKey = testId;
            currentIndex2 = 0;
            if (recorder.h(testId)) {
                handler.sendEmptyMessageDelayed(3, getRecordDuration2(currentIndex2));
            } else {
                restoreForError2(true);//发生异常时，恢复界面状态
            }
        } else if ("e".equals(mode)) {
             // Mode "e" is the only branch that tolerates a null ctrlState; it then falls back to
             // an empty title for currentKey.
             String question = "";
            if(ctrlState!=null){
                question = ctrlState.getQuestions().get(currentIndex2).getTitle().trim().replaceAll("\\\\", "");

            }
            // Only this branch creates the player on demand. Every other branch expects recorder
            // to exist already.
            if (recorder == null) {
                recorder = new AudioPlayer2(context, this, this);
            }
            answerState = "2";
            currentKey = removePunctuation(question);
            // lastPlayedIndex is cleared so that a fresh playback starts.
            lastPlayedIndex = -1;
            if (recorder.h(testId + currentIndex2)) {
                // Any pending message 5 is dropped first, so that only one timer for this item is
                // outstanding.
                handler.removeMessages(5);
                handler.sendEmptyMessageDelayed(5, getRecordDuration2(currentIndex2));
            } else {
                restoreForError2(true);//发生异常时，界面恢复
            }
        }  else {
            //未知模式时直接进入下一题
            itemIndex--;
            advanceToNext();
        }
    }

    /**
     * Runs on the UI thread because it changes sentence views. Each of the first count sentences
     * with a score of 0 or less turns red and shows 0 points, then sentence count is reset to
     * black with an empty score. For example, scores {80, 0, -1} with count 3 marks sentences 1
     * and 2 red and resets sentence 3.
     */
    private void refreshRecordView(final int count) {//实现句子显示跟随功能，即底色和分数一起更新。
        Log.i(TAG, "reflashRecord() called with: count = [" + count + "]");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    // Sentences that have no entry in scores, or any sentence when scores is null,
                    // are left untouched by the loop.
                    if (scores != null && scores.length > 0) {
                        if (scores.length > i) {
                            if (scores[i] <= 0) {
                                updateSentenceColor(i, "#ff4c4c");
                                updateSentenceScore(i, "(0"+"分)", "1");
                            }
                        }
                    }
                }
                // The reset always runs, even when count is 0 or scores is null.
                updateSentenceColor(count, "#000");
                updateSentenceScore(count, "", "1");
            }
        });
    }

}
