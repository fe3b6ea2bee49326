package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AllAdvertisingInUseBean;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.QualityCompositionBean;
import com.brivetro.student1.entity.Recite_DomparseXml;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.SpeakResultBean;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.utils.CompositionHtmlBuilder;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.HtmlCreator;
import com.brivetro.student1.utils.ListenHtmlBuilder;
import com.brivetro.student1.utils.NetworkUtils;
import com.brivetro.student1.utils.SpokenHtmlBuilder;
import com.brivetro.student1.view.ActionClickCallback;
import com.brivetro.student1.view.DismissCallback2;
import com.brivetro.student1.view.MyListView;
import com.brivetro.student1.view.MyWebView;
import com.brivetro.student1.view.ScoreResultPopup;
import app.adapter.VocabularyAdapter;
import java.util.ArrayList;
import java.util.List;

/**
 * 测试结果界面
 */
public class ResultActivity extends ActivityManager implements View.OnClickListener {

    private List<SmartTestInfo> smartTestInfos;
    private MyWebView webView;
    ImageView sendIcon;
    private ImageView audioIcon;
    private ImageView backIcon;
    private String path;
    private String hint;
    private boolean autoPlay = true;
    private boolean isSubmitEnabled = true;
    private JsToAndroid jsBridge;

    private Recite_DomparseXml reciteDomparser;
    private QualityCompositionBean qualityBean;
    private HtmlCreator dataLoader;
    private String questionId;
    private String subType;
    private ExamAudioPlayer audioController;

    private boolean isScoreVisible = true;
    private boolean canNext = true;
    private List<TestInfo> testInfos;
    private MyListView answerListView;

    private boolean isNormalMode = true;//当前是否是正常模式，两种模式：测试和标记
    private int paperId;
    private int fromPage;
    private int currentIndex;
    private String[] compositionData;//录音路径数据
    private SQLiteDatabase database = app.getDatabase();
    private SQLiteDatabase database2 = app.getSecondDatabase();
    private SpokenHtmlBuilder compositionHelper;
    private ListenHtmlBuilder answerHelper;
    /**
     * -1 means no test is current yet. The bridge methods index testInfos with this value.
     */
    private int currentIndex2 = -1;
    private int countA = 0;
    private int hwModel;
    private int duration;
    private AllAdvertisingInUseBean adBean;

    /**
     * Builds the launch intent for testMode 8. Test settings go in "testBundle" and record data in
     * "resultBundle". The receiver reads the two bundles separately, so keys must stay in the
     * bundle they are put in. practiceOrRecord is always 1 from every launcher here.
     */
    public static void startActivityForSixCompositionForRecord(Context context, ArrayList<String> testIdList, String practiceRecordId,
                                                               String practiceRecordLocalId, CompositionStatusBean compositionStatusBean,
                                                               boolean isEditAgain, PracticeTestsBean practiceTestsBean, String config,
                                                               float aScore, float score,
                                                               int durationTime) {
        Intent intent = new Intent(context, ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 8);
        bundle.putString("config", config);
        bundle.putStringArrayList("testIdList", testIdList);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        intent.putExtra("testBundle", bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("practiceRecordId", practiceRecordId);
        bundle2.putString("practiceRecordLocalId", practiceRecordLocalId);
        bundle2.putInt("practiceOrRecord", 1);
        bundle2.putSerializable("compositionStatusBean", compositionStatusBean);

        bundle2.putBoolean("isEditAgain", isEditAgain);
        bundle2.putFloat("aScore", aScore);
        bundle2.putFloat("score", score);
        bundle2.putInt("durationTime", durationTime);

        intent.putExtra("resultBundle", bundle2);
        context.startActivity(intent);
    }

    /**
     * Homework launcher using testMode 1. Unlike the other two launchers, it passes no
     * practiceTestsBean, scores or duration, so the receiver must cope with those keys being
     * absent.
     */
    public static void startActivityForHwForRecord(Context context, String workId, boolean isWeiKeWork,
                                                   boolean isVipHw, boolean isCloudHw,
                                                   String practiceRecordId, String practiceRecordLocalId,
                                                   CompositionStatusBean compositionStatusBean, int hwModel,
                                                   int canPracticeTimes, boolean isScoreDisplay, int limitMin, boolean isSelfCorrect, boolean isCanShowScore, boolean isEditAgain) {
        Intent intent = new Intent(context, ResultActivity.class);
        Bundle bundle = new Bundle();
        //test
        bundle.putInt("testMode", 1);
        bundle.putString("workId", workId);
        bundle.putBoolean("isWeiKeWork", isWeiKeWork);
        bundle.putBoolean("isVipHw", isVipHw);
        bundle.putBoolean("isCloudHw", isCloudHw);
        bundle.putInt("hwModel", hwModel);
        bundle.putInt("canPracticeTimes", canPracticeTimes);
        bundle.putBoolean("isScoreDisplay", isScoreDisplay);
        bundle.putInt("limitMin", limitMin);
        bundle.putBoolean("isSelfCorrect", isSelfCorrect);
        intent.putExtra("testBundle", bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("practiceRecordId", practiceRecordId);
        bundle2.putString("practiceRecordLocalId", practiceRecordLocalId);
        bundle2.putInt("practiceOrRecord", 1);
        bundle2.putSerializable("compositionStatusBean", compositionStatusBean);
        bundle2.putBoolean("isCanShowScore", isCanShowScore);
        bundle2.putBoolean("isEditAgain", isEditAgain);
        intent.putExtra("resultBundle", bundle2);
        context.startActivity(intent);
    }

    /**
     * Homework launcher using testMode 1 that also carries the paper bean, end and submit flags,
     * title, unit ids and scores. config is put into both bundles, so whichever bundle the
     * receiver reads will have it.
     */
    public static void startActivityForHwForRecordForZhibi(Context context, String workId, boolean isWeiKeWork,
                                                           boolean isVipHw, boolean isCloudHw,
                                                           String practiceRecordId, String practiceRecordLocalId,
                                                           CompositionStatusBean compositionStatusBean, int hwModel,
                                                           int canPracticeTimes,
                                                           boolean isScoreDisplay, int limitMin,
                                                           PracticeTestsBean practiceTestsBean, boolean isEnd,
                                                           boolean isSubmit, String title, String unitIds,
                                                           float aScore, String config, float score,
                                                           int durationTime, boolean isSelfCorrect, boolean isCanShowScore,
                                                           boolean isEditAgain, List<Bitmap> bitmaps, UserPracticeDetailBean.UserHomeworkDetailBean userHomeworkDetailBean) {
        Log.d("ResultActivity", "startActivityForHwForRecord:12 ");
        Intent intent = new Intent(context, ResultActivity.class);
        Bundle bundle = new Bundle();
        //test
        bundle.putInt("testMode", 1);
        bundle.putString("workId", workId);
        bundle.putBoolean("isWeiKeWork", isWeiKeWork);
        bundle.putBoolean("isVipHw", isVipHw);
        bundle.putBoolean("isCloudHw", isCloudHw);
        bundle.putInt("hwModel", hwModel);
        bundle.putInt("canPracticeTimes", canPracticeTimes);
        bundle.putBoolean("isScoreDisplay", isScoreDisplay);
        bundle.putInt("limitMin", limitMin);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        bundle.putBoolean("isEnd", isEnd);
        bundle.putBoolean("isSubmit", isSubmit);
        bundle.putString("title", title);
        bundle.putString("unitIds", unitIds);
        bundle.putString("config", config);
        bundle.putBoolean("isSelfCorrect", isSelfCorrect);
        intent.putExtra("testBundle", bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("practiceRecordId", practiceRecordId);
        bundle2.putString("practiceRecordLocalId", practiceRecordLocalId);
        bundle2.putInt("practiceOrRecord", 1);
        bundle2.putSerializable("compositionStatusBean", compositionStatusBean);
        bundle2.putSerializable("userHomeworkDetailBean", userHomeworkDetailBean);

        bundle2.putFloat("aScore", aScore);
        bundle2.putFloat("score", score);
        bundle2.putInt("durationTime", durationTime);

        bundle2.putBoolean("isCanShowScore", isCanShowScore);
        bundle2.putBoolean("isEditAgain", isEditAgain);
        bundle2.putString("config", config);
        intent.putExtra("resultBundle", bundle2);
        // Bitmaps are packed into one PNG byte array only when a list is given. For a null list
        // the "Bitmaps" extra is simply not set.
        if(bitmaps!=null) {
            byte[] bytes = CompositionHtmlBuilder.toPngBytes(bitmaps);
            intent.putExtra("Bitmaps", bytes);
        }
        context.startActivity(intent);
    }


    /**
     * JS与Android进行交互
     */
    public class JsToAndroid {
        @JavascriptInterface
        public void timuChange(int index) {
            System.out.println("datiChange-------------------");
            // The page index is sent as the message code itself. It shares that code space with
            // the negative codes used below, such as -1603 and -400.
            handler.sendEmptyMessage(index);
        }

        @JavascriptInterface
        public void toggleFanwenMore() {
            handler.sendEmptyMessage(-1603);
        }

        @JavascriptInterface
        public void spokenFullAudio(String questionId) {
            // With a hint present, playback is per question type, using the id sent by the page.
            // Otherwise the whole test's audio plays. The parameter hides the field, so
            // ResultActivity.this.questionId is the activity's id.
            if (!TextUtils.isEmpty(hint)) {
                audioController.stopPlayback();
                audioController.setMode("5");
                audioController.startPlayAllMp3ByType(ResultActivity.this.questionId, questionId);
            } else {
                audioController.stopPlayback();
                audioController.setMode("5");
                audioController.startPlayAllMp3ForTest(ResultActivity.this.questionId);
            }
        }

        @JavascriptInterface
        public void spokenProblemAudio(String questionId, boolean result, String data) {
            audioController.stopPlay();
            if (duration != 1 || duration != 2) {

                audioController.stopOnlineMp3();
                List<SpeakResultBean.resultBean.textBean.wordBean> words = null;
                try {
                    // Any failure here leaves words null, and the popup is built without word
                    // detail. Failures include a non-numeric id, no current test, or no entry at
                    // that position.
                    words = testInfos.get(currentIndex2).getSpokenWorldsLevelInfo().get(Integer.parseInt(questionId));
                } catch (Exception e) {
                    words = null;
                }
                ScoreResultPopup builder = new ScoreResultPopup(ResultActivity.this);
                builder.setWords(words);
                builder.setShowFirstButton(true);
                builder.setShowSecondButton(false);
                builder.setOnFirstClick(new ActionClickCallback() {
                    @Override
                    public void onClick() {
                        audioController.stopPlay();
                        // Here questionId is the page's parameter, read as the sentence number to
                        // replay.
                        audioController.startPlaySentenceMp3(ResultActivity.this.questionId, Integer.parseInt(questionId));
                    }
                });
                builder.setOnDismissCallback(new DismissCallback2() {
                    @Override
                    public void onDismiss() {
                        audioController.stopPlay();
                    }
                });
                ScoreResultPopup customDialog = builder.build();
                // build() can return null. In that case nothing is shown and -400 is posted to the
                // handler instead.
                if (customDialog != null) {
                    customDialog.show(webView);
                } else {
                    handler.sendEmptyMessage(-400);
                }
            }
        }

        @JavascriptInterface
        public void getSliderHeight(int sliderHeight) {
            // Writes into the test at currentIndex2, which starts at -1. A test must have been
            // selected before the page calls this.
            testInfos.get(currentIndex2).setSliderHeight(sliderHeight);
        }

        @JavascriptInterface
        public void setKYSign(int sign, String index) {

            // Marks qsNum consecutive questions starting at index. For example, index "5" with
            // qsNum 3 marks 5, 6 and 7. A non-numeric index throws.
            int qsNum = testInfos.get(currentIndex2).getQsNum();
            for (int i = 0; i < qsNum; i++) {
                int y = i;
                setBiaoji(sign, y + Integer.parseInt(index));
            }
        }

        @JavascriptInterface
        public void setSign(int sign, int index) {
            setBiaoji(sign, index);
        }

        @JavascriptInterface
        public void playRecordAll() {

            // && binds tighter than ||, so this reads as: duration 1, or duration 2, or subType
            // "1586". The empty check keeps a null subType away from equals.
            if (duration == 1 || duration == 2 || ((!TextUtils.isEmpty(subType))) && subType.equals("1586")) {
                Log.i("Online", "播放全部录音 下标：");
                // Online playback needs the network, so this stops early with a toast rather than
                // trying to play.
                if (!NetworkUtils.isNetworkAvailable(ResultActivity.this)) {
                    Toast.makeText(ResultActivity.this, "联网失败，请检查网络情况后重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A false result means no playable recording was found for the parsed paths.
                boolean b = audioController.startPlayMp3Online2(audioController.parseRecordPaths(compositionData));
                if (!b) {
                    Toast.makeText(ResultActivity.this, "录音文件不存在", Toast.LENGTH_SHORT).show();
                }
            } else {
                audioController.startPlayAllRecords(questionId);
            }

        }

        /**
         * 播放某一句
         */
        @JavascriptInterface
        public void playRecordSentences(String i) {
            // The page sends the sentence number as text. Non-numeric input throws
            // NumberFormatException.
            int index = Integer.parseInt(i);
            if (duration == 1 || duration == 2 || ((!TextUtils.isEmpty(subType))) && subType.equals("1586")) {
                Log.i("Online", "结果界面的1500单句播放录音:" + " 下标：" + index);
                if (!NetworkUtils.isNetworkAvailable(ResultActivity.this)) {
                    Toast.makeText(ResultActivity.this, "联网失败，请检查网络情况后重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                // For type 1400 all sentences sit in record path 0, and index picks one of them.
                // For other types, index picks the record path itself.
                if (testInfos.get(currentIndex2).getTypeId() == 1400) {
                    boolean b = audioController.startPlayMp3Online2(audioController.parseRecordPath(compositionData, 0)[index]);
                    if (!b) {
                        Toast.makeText(ResultActivity.this, "录音文件不存在", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    boolean b = audioController.startPlayMp3Online2(audioController.parseRecordPath(compositionData, index));
                    if (!b) {
                        Toast.makeText(ResultActivity.this, "录音文件不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                audioController.playAloneRecord2(index);
            }
        }

        @JavascriptInterface
        public void twoplayfrequency(int dotIndex) {
            audioController.stopPlay();
            // 1 plays the question audio in mode 1. 2 plays the student's recording, online or
            // local. 3 plays the "-A.mp3" file in mode 2. Any other value only stops playback.
            if (dotIndex == 1) {

                audioController.startPlayMap3(questionId, subType, 1);

            } else if (dotIndex == 2) {
                if (duration == 1 || duration == 2) {
                    Log.i("Online", "第二节: 下标：" + dotIndex);
                    if (!NetworkUtils.isNetworkAvailable(ResultActivity.this)) {
                        Toast.makeText(ResultActivity.this, "联网失败，请检查网络情况后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean b = audioController.startPlayMp3Online2(audioController.parseRecordPaths(compositionData));
                    if (!b) {
                        Toast.makeText(ResultActivity.this, "录音文件不存在", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    audioController.startPlayRecordForTest(questionId);
                }
            } else if (dotIndex == 3) {
                audioController.startPlayMap3(questionId + "-A.mp3", subType, 2);
            }
        }

        @JavascriptInterface
        public void Question7101Start(int index) {
            // Case 2 only ends the switch. Case 3 plays the text audio, and case 4 plays the
            // recording.
            switch (index) {
                case 2:
                    break;
                case 3:
                    audioController.stopPlay();
                    audioController.play7101Text();
                    break;
                //录音文件
                case 4:
                    audioController.stopPlay();
                    if (duration == 1 || duration == 2) {
                        Log.i("Online", "第二节: 下标：");
                        if (!NetworkUtils.isNetworkAvailable(ResultActivity.this)) {
                            Toast.makeText(ResultActivity.this, "联网失败，请检查网络情况后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        boolean b = audioController.startPlayMp3Online2(audioController.parseRecordPaths(compositionData));
                        if (!b) {
                            Toast.makeText(ResultActivity.this, "录音文件不存在", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        audioController.startPlayRecordForTest(questionId);
                    }
                    break;
                default:
                    break;
            }
        }

        @JavascriptInterface
        public void oneplayfrequency() {
            audioController.stopPlay();
            audioController.startPlayMap3(questionId, subType, 1);
        }

        @JavascriptInterface
        public void StopplayRecordAll1621() {
            audioController.stopPlay();
        }

        @JavascriptInterface
        public void StopplayRecordAll() {
            // Stops whichever player the recordings were started on: the online player for
            // duration 1 or 2, the local one otherwise. againTime and againTimeStop use the same
            // rule.
            if (duration == 1 || duration == 2) {
                audioController.stopOnlineMp3();
            } else {
                audioController.stopAllRecord();
            }
        }

        @JavascriptInterface
        public void playbackRate(String rate) {
            Log.e("msg", "playbackRate = " + rate);
            MyApplication.getInstance().setPlaybackRate(rate);

        }

        @JavascriptInterface
        public void SpokenCloseHint() {
            // Resets the counter when the page closes the hint.
            countA = 0;
        }

        @JavascriptInterface
        public void againTime() {
            if (duration == 1 || duration == 2) {
                audioController.stopOnlineMp3();
            } else {
                audioController.stopAllRecord();
            }
            // Playback is stopped first so it does not keep playing under the next screen. The
            // next screen rebuilds its page from the HTML pieces passed here.
            Intent intent = new Intent(ResultActivity.this, SpokenLanguageActivity.class);
            intent.putExtra("html7", compositionHelper.getResultHtml());
            intent.putExtra("html4", compositionHelper.getAnswerHtml());
            intent.putExtra("html5", compositionHelper.getQuestionHtml());
            // Extra hint pages and page-number text are passed only for subType 1603.
            if(subType.equals("1603")) {
                intent.putExtra("htmlHint", compositionHelper.getAgainHintHtml());
                intent.putExtra("hintTextNum",compositionHelper.getPageNumText());
            }

            // Content and tip HTML are passed only for subType 1511.
            if(subType.equals("1511")) {
                intent.putExtra("html1511", compositionHelper.getHtmlContent());
                intent.putExtra("videos1511", compositionHelper.getTipHtml());
            }
            intent.putExtra("html7207", compositionHelper.buildAgainHtml());

            intent.putExtra("html7200", compositionHelper.getHintHtml());
            // duration is passed on so the next screen can choose online or local playback in the
            // same way.
            intent.putExtra("practice_records", duration);
            intent.putExtra("record_datas", compositionData);
            Bundle mBundle =new Bundle();
            mBundle.putSerializable("TestStruct", compositionHelper.getRenderer());
            intent.putExtra("mBundle", mBundle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void againTimeStop() {
            if (duration == 1 || duration == 2) {
                audioController.stopOnlineMp3();
            } else {
                audioController.stopAllRecord();
            }
        }

        @JavascriptInterface
        public void getMicroVideoInfo(final String url, final String microName, final String microDesc, final int isHylxdf, final int position) {
            // Dialog work is moved onto the UI thread, because this call arrives on the bridge
            // thread.
            ResultActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    reciteDomparser.showMicroLectureStudyData(position);
                }
            });
        }

        //获取SF查看微课
        @JavascriptInterface
        public void getPopupMicroSF(final int position) {
            Log.e("msg", "position SF = " + position);
            ResultActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    reciteDomparser.showMicroDialog(position);
                }
            });
        }

        /**
         * 点击知识点时进入知识点练习
         */
        @JavascriptInterface
        public void practiceKnowledgePoint(String knowledgepointpath, String moduleCode) {
            int testtime = 2;
            VocabularyAdapter vocabularyAdapter = new VocabularyAdapter(ResultActivity.this);
            String id = "154";
            // Loads the practice tests with the fixed id "154", the page's module code and fixed
            // settings. The knowledge point path from the page is not passed on.
            vocabularyAdapter.loadPracticeTests(id, moduleCode, "0", testtime, 3);
        }
    }


    /**
     * positions holds 1-based question numbers. Number n maps to smartTestInfos.get(n - 1), so
     * number 3 shows the entry at index 2. A 0 or an out-of-range number throws.
     */
    private class QuestionGridAdapter extends BaseAdapter {


        /**
         * 题目序号列表
         */
        private List<Integer> positions;

        public QuestionGridAdapter(List<Integer> numbers) {
            positions = numbers;
        }

        @Override
        public int getCount() {
            return positions.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is kept in the view's tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(ResultActivity.this).inflate(R.layout.item_personalizedtest_biaoji, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            int index = positions.get(position);
            SmartTestInfo testInfo = smartTestInfos.get(index - 1);
            // In normal mode an answered question shows blue when right and red when wrong. In
            // mark mode every answered question gets the same mark background.
            if (isNormalMode) {
                if (testInfo.isTest()) {
                    if (testInfo.isTrue()) {
                        holder.textView.setBackground(getResources().getDrawable(R.drawable.dati_blue));
                        holder.textView.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        holder.textView.setBackground(getResources().getDrawable(R.drawable.dati_red));
                        holder.textView.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            } else {
                if (testInfo.isTest()) {
                    holder.textView.setBackground(getResources().getDrawable(R.drawable.dati_biaoji1));
                    holder.textView.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            //布局用来显示是第几题
            holder.textView.setText(testInfo.getQuestionIndex() + "");
            //如果标记了就修改
            if (testInfo.isSign()) {
                holder.textView.setBackground(getResources().getDrawable(R.drawable.dati_biaoji_nowanswer));
                holder.textView.setTextColor(Color.parseColor("#ffffff"));
                holder.textView.setText("?");
            }
            return convertView;
        }

        private class ViewHolder {
            public TextView textView;

            public ViewHolder(View view) {
                textView = (TextView) view.findViewById(R.id.shexiang_dianzhang_biaoji);
            }
        }
    }


}
