/*
 * Runs one read-along word practice session. It fetches a practice's words from the server and
 * turns them into Basis_recite_words with distractor meanings and stored levels. It keeps only
 * words that have a voice path and passes them to the DataCallback through onListLoaded. After the
 * session, scored words are folded into local per-word level rows and into practice and test
 * record beans, which are saved through Recite_Practice_2_Assist, uploaded with RecordUploader and
 * then submitted as homework. The listener, the shared progressDialog and the recordId set by a
 * successful upload link these steps, and the int passed to onResult tells the listener which step
 * finished.
 */
package com.brivetro.student1.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.request.params.PracticeRequestParams;
import app.net.callback.DataCallback;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.Basis_recite_words;
import com.brivetro.student1.entity.NewTestsRecordByPracticeIdsBean;
import com.brivetro.student1.entity.Personal_Wordpart_Level;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.Recite_Practice_2_Assist;
import com.brivetro.student1.entity.Recite_WordsBasic;
import com.brivetro.student1.entity.TestsRecordByPracticeidsBean;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper for the listen-and-repeat word practice: loads words,
 * saves practice records locally and uploads them.
 */
public class ReciteWordPracticeHelper {

    // ── Fields ────────────────────────────────────────────────────
    private final String tag;
    /**
     * Used to show dialogs and toasts, to build PreferenceStore and to build
     * Recite_Practice_2_Assist; uploadPracticeRecord uses its own context argument instead.
     */
    private Context context;
    /**
     * Receives every result of this helper. The one-argument constructor leaves it null, and only
     * loadPracticeTests checks for null, so every other callback path needs one of the other two
     * constructors.
     */
    private DataCallback resultListener;
    private PreferenceStore preferenceStore;
    /**
     * Local store for per-word level rows and random distractor meanings; buildWordsFromIds also
     * uses it to look words up in wordList.
     */
    private ClassicLevelDao localStudyRepository;
    /**
     * Each operation that shows a dialog overwrites this shared reference, and its callbacks
     * dismiss whatever the field holds at that time, so overlapping operations dismiss the newest
     * dialog.
     */
    public ProgressDialog progressDialog;
    /**
     * Set from the first record returned by a successful uploadPracticeRecord and passed on by
     * submitHomework; it stays null until an upload succeeds.
     */
    private String recordId;
    /**
     * Only the three-argument constructor sets this, and buildWordsFromIds reads word data from
     * it, so loadPracticeTests depends on that constructor.
     */
    private ArrayList<PracticeTestsBean.InfoBean.TestsBean.WordDataBean> wordList;

    /**
     * Creates a helper without a listener, which suits only calls that never report back, such as
     * the scoring and map-building helpers.
     */
    public ReciteWordPracticeHelper(Context context) {
        tag = "Assist_listen_and_repeat.Class";
        this.context = context;
        localStudyRepository = new ClassicLevelDao();
        preferenceStore = new PreferenceStore(context);
    }

    /**
     * Full constructor: the word list supplies the word data that buildWordsFromIds looks up by
     * id.
     */
    public ReciteWordPracticeHelper(Context context, DataCallback resultListener,
                              ArrayList<PracticeTestsBean.InfoBean.TestsBean.WordDataBean> wordList) {
        tag = "Assist_listen_and_repeat.Class";
        this.context = context;
        this.resultListener = resultListener;
        localStudyRepository = new ClassicLevelDao();
        preferenceStore = new PreferenceStore(context);
        this.wordList = wordList;
    }

    /**
     * Creates a helper with a listener but no word list, for saving, uploading and submitting
     * records of words that are already built.
     */
    public ReciteWordPracticeHelper(Context context, DataCallback resultListener) {
        tag = "Assist_listen_and_repeat.Class";
        this.context = context;
        this.resultListener = resultListener;
        localStudyRepository = new ClassicLevelDao();
        preferenceStore = new PreferenceStore(context);
    }

    // Loads the practice's words from the server.
    public void loadPracticeTests(String practiceId) {
        // Collects the ids in server order, and buildWordsFromIds keeps that order when it builds
        // the words.
        List<String> wordIds = new ArrayList<>();

        // Shown before the request starts, and both onSuccess and onFailure dismiss it.
        progressDialog = DialogUtils.showProgressDialog(context, "请稍等", "正在查询题目中...");
        PracticeRequestParams practiceRequestParams = new PracticeRequestParams();
        Map<String, Object> params = practiceRequestParams.getTestParams("1", practiceId, "0", null);
        // The call runs on an IO thread and the observer runs on the main thread, so onSuccess can
        // safely touch the dialog and the listener.
        RetrofitHandler.init().getPracticeTests(params)
                .compose(RxTransformerHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean practiceTestsBean) {
                        // When info or tests is missing, the listener gets no call at all, but the
                        // dialog below is still dismissed.
                        if (practiceTestsBean != null && practiceTestsBean.getInfo() != null
                                && practiceTestsBean.getInfo().getTests() != null) {
                            List<PracticeTestsBean.InfoBean.TestsBean.WordDataBean> wordData =
                                    practiceTestsBean.getInfo().getTests().getWordData();
                            if (wordData != null && wordData.size() > 0) {
                                for (int i = 0; i < wordData.size(); i++) {
                                    wordIds.add(wordData.get(i).getId());
                                }
                            }

                            // Each id is looked up in the wordList field, so a response id missing
                            // from that list depends on how getWordBasicFromList handles it.
                            List<Basis_recite_words> basisList = buildWordsFromIds(wordIds, "30");
                            // filter out words without voicepath
                            List<Basis_recite_words> filtered = new ArrayList<>();
                            // Same voice-path filter as dispatchVoiceWords, but without the
                            // 15-word cap, so every playable word is delivered.
                            for (int i = 0; i < basisList.size(); i++) {
                                if (basisList.get(i).getVoicepath() != null) {
                                    filtered.add(basisList.get(i));
                                }
                            }
                            if (resultListener != null) {
                                // Always reports practice mode 0 for a server load.
                                resultListener.onListLoaded(filtered, 0);
                            }
                        }
                        DialogUtils.dismissDialog(progressDialog);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissDialog(progressDialog);
                    }

                    @Override
                    protected void onMySubscribe(io.reactivex.disposables.Disposable disposable) {
                        // Registers the subscription under a fixed key so the shared manager can
                        // dispose it with the others.
                        RxDisposableManagerImpl.getInstance().add("getPracticeTests", disposable);
                    }
                });
    }

    // Reads the stored version, grade and unit, then prepares and dispatches the words.
    public void startPractice(List<Basis_recite_words> basisList) {
        preferenceStore.getPreference("versionId");
        preferenceStore.getPreference("gradeId");
        preferenceStore.getPreference("unitId");

        // Prepare interference answers for each word and dispatch them
        prepareWordsAndDispatch(basisList);
    }

    // Updates the per-word practice level row for the given item order,
    // then refreshes the word's summary row.
    private void updateWordPracticeRecords(List<Basis_recite_words> finalList, String practiceType) {
        // For each word it updates or inserts one row keyed by word id, item order (the
        // practiceType argument) and type "0", then recomputes that word's summary row.
        for (Basis_recite_words word : finalList) {
            Map<String, String> oldWordSpeed = localStudyRepository.getWordpartLevelMap(
                    word.getWordId(), practiceType, "0");

            // Existing row: practice_times always goes up by one, and right_times goes up only
            // when the session raised the level. For example, level 3 over an old level of 2 adds
            // one right; 2 over 2 adds none.
            if (oldWordSpeed.size() > 0) {
                int practiceTimes = Integer.parseInt(oldWordSpeed.get("practice_times")) + 1;
                int rightTimes;
                int level;
                if (word.getQuestionLevel() > word.getQuestionoldLevel()) {
                    rightTimes = Integer.parseInt(oldWordSpeed.get("right_times")) + 1;
                } else {
                    rightTimes = Integer.parseInt(oldWordSpeed.get("right_times"));
                }
                // The float level is truncated, so 2.7 is stored as 2.
                level = (int) word.getQuestionLevel();

                oldWordSpeed.put("practice_times", practiceTimes + "");
                oldWordSpeed.put("right_times", rightTimes + "");
                oldWordSpeed.put("level", level + "");
                oldWordSpeed.put("last_time", DialogUtils.currentTime());
                localStudyRepository.updateWordpartLevelMap(oldWordSpeed);
            } else {
                int level = (int) word.getQuestionLevel();
                int rightTimes;
                if (word.getQuestionLevel() > word.getQuestionoldLevel()) {
                    rightTimes = 1;
                } else {
                    rightTimes = 0;
                }

                // The repository's empty map is reused and filled as a brand-new row, with an
                // empty id for the insert.
                Map<String, String> wordSpeedData = oldWordSpeed;
                wordSpeedData.put("id", "");
                wordSpeedData.put("type", "0");
                wordSpeedData.put("word_id", word.getWordId());
                wordSpeedData.put("item_order", practiceType);
                wordSpeedData.put("user_id", MyApplication.getUserId() + "");
                wordSpeedData.put("practice_times", 1 + "");
                wordSpeedData.put("right_times", rightTimes + "");
                wordSpeedData.put("level", level + "");
                wordSpeedData.put("last_time", DialogUtils.currentTime());
                wordSpeedData.put("temp1", "");
                wordSpeedData.put("temp2", "");
                wordSpeedData.put("temp3", "");
                localStudyRepository.insertWordpartLevelMap(wordSpeedData);
            }

            // Runs after each word's row has been written, so the summary row it rebuilds includes
            // this session's change.
            saveWordRecord(word.getWordId(), "0");
        }
    }

    // Recomputes a word's summary row (item_order 0) from its other rows.
    private void saveWordRecord(String wordId, String wordtype) {
        // Rebuilds the summary row (item_order "0") from all of this word's other rows of the
        // given type: it sums their practice and right counts and their levels.
        Map<String, String> wordRecord;
        List<Map<String, String>> xwordRecords =
                localStudyRepository.getWordpartLevelsByType(wordId, wordtype);

        if (xwordRecords != null && xwordRecords.size() > 0) {
            wordRecord = null;
            for (Map<String, String> rowObj : xwordRecords) {
                // Takes the first summary row and removes it so it is not summed into itself. The
                // break must follow the remove, because going on with a for-each loop after a
                // removal would throw ConcurrentModificationException.
                if (rowObj.get("item_order").equals("0")) {
                    wordRecord = rowObj;
                    xwordRecords.remove(rowObj);
                    break;
                }
            }

            if (wordRecord != null && wordRecord.size() > 0) {
                int rightTimes = 0;
                float totalLevel = 0;
                int practiceTimes = 0;
                for (Map<String, String> rowObj : xwordRecords) {
                    // Levels are summed as floats and the total is later divided by 11 and
                    // truncated. For example, rows at levels 5 and 6 give 11/11 = 1, while levels
                    // 3 and 4 give 7/11 = 0.
                    totalLevel += Float.parseFloat(rowObj.get("level"));
                    practiceTimes += Integer.parseInt(rowObj.get("practice_times"));
                    rightTimes += Integer.parseInt(rowObj.get("right_times"));
                }
                wordRecord.put("practice_times", practiceTimes + "");
                wordRecord.put("right_times", rightTimes + "");
                wordRecord.put("level", (int) (totalLevel / 11) + "");
                wordRecord.put("last_time", DialogUtils.currentTime());
                localStudyRepository.updateWordpartLevelMap(wordRecord);
            } else {
                int rightTimes = 0;
                float totalLevel = 0;
                int practiceTimes = 0;
                wordRecord = new HashMap<>();
                for (Map<String, String> rowObj : xwordRecords) {
                    totalLevel += Float.parseFloat(rowObj.get("level"));
                    practiceTimes += Integer.parseInt(rowObj.get("practice_times"));
                    rightTimes += Integer.parseInt(rowObj.get("right_times"));
                }
                wordRecord.put("id", "");
                wordRecord.put("type", wordtype);
                wordRecord.put("word_id", wordId);
                wordRecord.put("item_order", "0");
                wordRecord.put("user_id", MyApplication.getUserId() + "");
                wordRecord.put("practice_times", practiceTimes + "");
                wordRecord.put("right_times", rightTimes + "");
                wordRecord.put("level", (int) (totalLevel / 11) + "");
                wordRecord.put("last_time", DialogUtils.currentTime());
                wordRecord.put("temp1", "");
                wordRecord.put("temp2", "");
                wordRecord.put("temp3", "");
                localStudyRepository.insertWordpartLevelMap(wordRecord);
            }
        } else {
            // Insert a fresh record with all-zero values
            wordRecord = new HashMap<>();
            // No rows of this type exist for the word.
            wordRecord.put("id", "");
            wordRecord.put("type", wordtype);
            wordRecord.put("word_id", wordId);
            wordRecord.put("item_order", "0");
            wordRecord.put("user_id", MyApplication.getUserId() + "");
            wordRecord.put("practice_times", "0");
            wordRecord.put("right_times", "0");
            wordRecord.put("level", "0");
            wordRecord.put("last_time", DialogUtils.currentTime());
            wordRecord.put("temp1", "");
            wordRecord.put("temp2", "");
            wordRecord.put("temp3", "");
            localStudyRepository.insertWordpartLevelMap(wordRecord);
        }
    }

    /**
     * Keeps the words that have a voice path and, when there are more than 15,
     * picks 15 distinct ones at random before handing them to the listener.
     */
    public void dispatchVoiceWords(List<Basis_recite_words> basisList, int practiceMode) {
        // Words with a null voice path are dropped before any picking, so only playable words are
        // counted toward the limit.
        List<Basis_recite_words> palList = new ArrayList<>();
        for (int i = 0; i < basisList.size(); i++) {
            if (basisList.get(i).getVoicepath() != null) {
                palList.add(basisList.get(i));
            }
        }

        // Uniqueness is by word id, so two entries with the same id count once.
        Set<String> noRepeat = new HashSet<>();
        List<Basis_recite_words> listTemp = new ArrayList<>();
        if (palList.size() > 15) {
            boolean flag = true;
            while (flag) {
                // Picks an index from 0 to size-1. For example, with 20 words, Math.random() of
                // 0.99 gives index 19.
                Integer randmint = (int) (Math.random() * palList.size());
                if (noRepeat.add(palList.get(randmint).getWordId())) {
                    listTemp.add(palList.get(randmint));
                }
                // The loop ends only once 15 distinct ids have been collected, so a list of more
                // than 15 words must hold at least 15 distinct ids.
                if (15 == listTemp.size()) {
                    flag = false;
                }
            }
            palList = listTemp;
        }
        // With 15 or fewer playable words, the list goes out in its original order; a larger list
        // goes out in random pick order.
        resultListener.onListLoaded(palList, practiceMode);
    }

    /**
     * Overwrites any distractor meanings already on the words with new random ones before
     * dispatch.
     */
    private void prepareWordsAndDispatch(List<Basis_recite_words> basisList) {
        // Populate interference answers for each word
        if (basisList != null && basisList.size() > 0) {
            for (Basis_recite_words word : basisList) {
                List<String> interference = localStudyRepository.getRandomMeanings(word.getWordText());
                word.setInterferenceAnswerList(interference);
            }
        }
        dispatchVoiceWords(basisList, 0);
    }

    // ── Scoring helpers ───────────────────────────────────────────

    public int gradeFromScore(int score) {
        // Maps a score to 1 above 80, 2 from 60 to 80, and 3 below 60; for example, 80 gives 2 and
        // 59 gives 3.
        if (score > 80) return 1;
        else if (score < 60) return 3;
        else return 2;
    }

    public int levelFromScore(float score) {
        // Maps a score to 1 above 89, 2 from 70 to 89, and 3 below 70. For example, 89.5 gives 1
        // because only values above 89 qualify. A NaN score fails every comparison and returns 0.
        if (score > 89) return 1;
        else if (score >= 70 && score <= 89) return 2;
        else if (score < 70) return 3;
        return 0;
    }

    // ── Build practice record from scored word list ───────────────

    public PracticeRecordBean buildPracticeRecord(List<Basis_recite_words> wordList,
                                                   String practicetype,
                                                   String durationTime,
                                                   String completeTime,
                                                   int practiceMode) {
        // A word counts as correct only when its score is non-zero and at level 1 or 2, which
        // means at least 70.
        int newScore = 0;
        int accuracy = 0;
        for (Basis_recite_words word : wordList) {
            if (word.getScore() != 0) {
                int level = levelFromScore(word.getScore());
                if (level == 1 || level == 2) {
                    accuracy++;
                }
            }
        }
        if (wordList != null && wordList.size() > 0) {
            // Integer division truncates: 7 correct out of 9 words gives 700/9 = 77.
            newScore = accuracy * 100 / wordList.size();
        }

        PracticeRecordBean recordBean = new PracticeRecordBean();
        // Every pass sets the same fields to the same values, so the result does not depend on the
        // words; with an empty list no field is set at all.
        for (Basis_recite_words word : wordList) {
            recordBean.setLocalid("0");
            recordBean.setRecordId("0");
            // Practice mode 0 is recorded as type "10", and any other mode as "30".
            if (practiceMode == 0) recordBean.setPracticeType("10");
            else recordBean.setPracticeType("30");
            recordBean.setPracticeId(practicetype);
            recordBean.setCompleteTime(completeTime);
            recordBean.setDurationTime(durationTime);
            recordBean.setScore(newScore + "");
            recordBean.setAscore("100");
            recordBean.setVersionId(preferenceStore.getPreference("versionId"));
            recordBean.setGradeId(preferenceStore.getPreference("gradeId"));
            recordBean.setUnit(preferenceStore.getPreference("unitId"));
            recordBean.setUserId(MyApplication.getUserId() + "");
            // The submit time is fixed at the epoch string.
            recordBean.setSubmitTime("1970-01-01 00:00:00");
            recordBean.setIscomment("0");
            recordBean.setComment("0");
        }
        return recordBean;
    }

    // ── Build TestRecordBean list from word list ──────────────────

    public List<TestRecordBean> buildTestRecords(PracticeRecordBean recordBean,
                                                   List<Basis_recite_words> wordList,
                                                   String practiceMode) {
        // Builds one test record per word, in list order, each with local id "1" and question type
        // "1".
        List<TestRecordBean> list = new ArrayList<>();
        for (Basis_recite_words word : wordList) {
            TestRecordBean testRecord = new TestRecordBean();
            testRecord.setLocalId("1");
            testRecord.setQsType("1");
            testRecord.setId("0");
            // The practice record id field takes the bean's practice id, while the local id field
            // takes its local id.
            testRecord.setPracticeRecordId(recordBean.getPracticeId());
            testRecord.setPracticeRecordLocalId(recordBean.getLocalid());
            testRecord.setTestType("0");
            testRecord.setItemOrder(practiceMode);
            testRecord.setQsNum("1");
            testRecord.setTestId(word.getWordId());

            String userAnswer = word.getUseranswer();
            // A null answer is stored as an empty string; the score is copied as given even when
            // there is no answer, because only submitWordScores zeroes it.
            testRecord.setAnswer(userAnswer == null ? "" : word.getUseranswer());
            testRecord.setScore(word.getScore() + "");
            testRecord.setAScore("100");
            testRecord.setUserId(MyApplication.getUserId() + "");
            testRecord.setMp3(word.getMp3() == null ? "" : word.getMp3());
            testRecord.setComment("0");
            list.add(testRecord);
        }
        return list;
    }

    /**
     * Scores the words the same way as buildPracticeRecord but sets each field once, uses practice
     * type "1", and never sets the local id or the comment, which stay at the bean's defaults.
     */
    public PracticeRecordBean buildPracticeRecordSimple(List<Basis_recite_words> wordList,
                                                         String practiceType,
                                                         String durationTime,
                                                         String completeTime) {
        int newScore = 0;
        int accuracy = 0;
        for (Basis_recite_words word : wordList) {
            if (word.getScore() != 0) {
                int level = levelFromScore(word.getScore());
                if (level == 1 || level == 2) accuracy++;
            }
        }
        if (wordList != null && wordList.size() > 0) {
            newScore = accuracy * 100 / wordList.size();
        }

        PracticeRecordBean recordBean = new PracticeRecordBean();
        recordBean.setRecordId("0");
        recordBean.setPracticeType("1");
        recordBean.setPracticeId(practiceType);
        recordBean.setCompleteTime(completeTime);
        recordBean.setDurationTime(durationTime);
        recordBean.setScore(newScore + "");
        recordBean.setAscore("100");
        recordBean.setVersionId(preferenceStore.getPreference("versionId"));
        recordBean.setGradeId(preferenceStore.getPreference("gradeId"));
        recordBean.setUnit(preferenceStore.getPreference("unitId"));
        recordBean.setUserId(MyApplication.getUserId() + "");
        recordBean.setSubmitTime("1970-01-01 00:00:00");
        recordBean.setIscomment("0");
        return recordBean;
    }

    public void savePracticeRecordAsync(List<Basis_recite_words> wordList,
                                         String practiceType,
                                         String duration,
                                         String completeTime) {
        // onPreExecute shows the dialog on the UI thread, doInBackground builds and stores the
        // records off the main thread, and onPostExecute dismisses the dialog and reports code 1.
        new AsyncTask<Void, Integer, PracticeRecordBean>() {
            @Override
            protected PracticeRecordBean doInBackground(Void... voids) {
                Recite_Practice_2_Assist assistTable = new Recite_Practice_2_Assist(context);
                PracticeRecordBean recordBean = buildPracticeRecordSimple(
                        wordList, practiceType, duration, completeTime);
                // The test rows are saved against the record that SavePracticeRecord returns, not
                // the one built above, so they attach to what was actually stored.
                PracticeRecordBean savedRecord = assistTable.SavePracticeRecord(recordBean);
                assistTable.SaveTestRecord(savedRecord, wordList, "30");
                return savedRecord;
            }

            @Override
            protected void onPostExecute(PracticeRecordBean result) {
                super.onPostExecute(result);
                DialogUtils.dismissDialog(progressDialog);
                // The listener receives the saved record, which can then be passed to
                // uploadPracticeRecord.
                resultListener.onResult(result, 1);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = DialogUtils.showProgressDialog(context, "请稍等", "正在提交本次练习记录...");
            }
        }.execute();
    }

    // ── Async save word records ───────────────────────────────────

    public void saveRecordsAsync(List<Basis_recite_words> wordList) {
        // Writes the word level rows in the background with item order "30", then reports code 0
        // with a null payload.
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                updateWordPracticeRecords(wordList, "30");
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                DialogUtils.dismissDialog(progressDialog);
                resultListener.onResult(null, 0);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = DialogUtils.showProgressDialog(context, "请稍等", "正在提交本次练习记录...");
            }
        }.execute();
    }

    // ── Submit word scores to callback ────────────────────────────

    public void submitWordScores(List<Basis_recite_words> wordList) {
        // Produces one encoded string per word and delivers the list with code 2.
        List<String> list = new ArrayList<>();
        for (Basis_recite_words word : wordList) {
            // A word with no answer gets a score of 0 here, which also changes the word object the
            // caller passed in.
            if (word.getUseranswer() == null) {
                word.setScore(0);
            }
            // Each entry is the word text, score, current level and old level joined by the fixed
            // separator, for example text + sep + 85 + sep + 2 + sep + 1. calculateAccuracy reads
            // index 1 of this format as the score.
            list.add(word.getWordText() + "C123SFFS321C" + word.getScore()
                    + "C123SFFS321C" + (int) word.getQuestionLevel()
                    + "C123SFFS321C" + (int) word.getQuestionoldLevel());
        }
        resultListener.onResult(list, 2);
    }

    // ── Build words from ID list and wordList lookup ──────────────

    public List<Basis_recite_words> buildWordsFromIds(List<String> wordIds, String practiceMode) {
        // Builds one word per id, in input order, from the record found in the wordList field.
        List<Basis_recite_words> basisList = new ArrayList<>();
        for (String wordId : wordIds) {
            Recite_WordsBasic wordsBasic = localStudyRepository.getWordBasicFromList(
                    wordId, wordList, 0, "genDu");
            Basis_recite_words nextWord = new Basis_recite_words()
                    .WordId(wordId)
                    .WordText(wordsBasic.getWordText())
                    .PhoneticAm(wordsBasic.getPhoneticAm())
                    .PhoneticEn(wordsBasic.getPhoneticEn())
                    .Meaningtext(wordsBasic.getMeaning())
                    .Voicepath(wordsBasic.getVoicePath());

            // Each word gets random distractor meanings based on its own text.
            List<String> interferenceAnswerList = localStudyRepository.getRandomMeanings(nextWord.getWordText());
            nextWord.setInterferenceAnswerList(interferenceAnswerList);

            // Both the old and the current level start at the stored level, so
            // updateWordPracticeRecords counts a right answer only if the session later raises the
            // current level.
            String levelStr = wordsBasic.getLevel() + "";
            if (levelStr == null || levelStr.length() <= 0) {
                nextWord.setQuestionoldLevel(0);
                nextWord.setQuestionLevel(0);
            } else {
                nextWord.setQuestionoldLevel(Float.parseFloat(levelStr));
                nextWord.setQuestionLevel(Float.parseFloat(levelStr));
            }
            basisList.add(nextWord);
        }
        return basisList;
    }

    // ── Build TestRecordBean list from PersonalWordpartLevel data ─

    public List<TestRecordBean> buildTestRecordsFromLevels(PracticeRecordBean recordBean,
                                                             List<Personal_Wordpart_Level> levels,
                                                             String practiceMode) {
        // Builds one test record per level row, with test type "3", question type taken from the
        // row's item order, and an empty mp3.
        List<TestRecordBean> list = new ArrayList<>();
        for (Personal_Wordpart_Level level : levels) {
            TestRecordBean testRecord = new TestRecordBean();
            testRecord.setLocalId("1");
            testRecord.setQsType(level.getItem_order());
            testRecord.setId("0");
            testRecord.setPracticeRecordId(recordBean.getPracticeId());
            testRecord.setPracticeRecordLocalId(recordBean.getLocalid());
            testRecord.setTestType("3");
            testRecord.setItemOrder(practiceMode);
            testRecord.setQsNum("1");
            testRecord.setTestId(level.getWord_id());
            testRecord.setAnswer(level.getAnswer() == null ? "" : level.getAnswer());
            testRecord.setScore(level.getScore() + "");
            testRecord.setAScore("100");
            testRecord.setUserId(MyApplication.getUserId() + "");
            testRecord.setMp3("");
            testRecord.setComment("0");
            list.add(testRecord);
        }
        return list;
    }

    public PracticeRecordBean buildPracticeRecordFromLevels(List<Personal_Wordpart_Level> levels,
                                                             String practicetype,
                                                             String durationTime,
                                                             String completeTime,
                                                             int practiceMode) {
        // Uses the same scoring as buildPracticeRecord over the level rows: a row counts as
        // correct when its score is non-zero and 70 or more, and the percentage is truncated.
        int newScore = 0;
        int accuracy = 0;
        for (Personal_Wordpart_Level level : levels) {
            if (level.getScore() != 0) {
                int pl = levelFromScore(level.getScore());
                if (pl == 1 || pl == 2) accuracy++;
            }
        }
        if (levels != null && levels.size() > 0) {
            newScore = accuracy * 100 / levels.size();
        }

        PracticeRecordBean recordBean = new PracticeRecordBean();
        // As in buildPracticeRecord, the fields are set identically on every pass and stay unset
        // for an empty list.
        for (Personal_Wordpart_Level level : levels) {
            recordBean.setLocalid("0");
            recordBean.setRecordId("0");
            if (practiceMode == 0) recordBean.setPracticeType("10");
            else recordBean.setPracticeType("30");
            recordBean.setPracticeId(practicetype);
            recordBean.setCompleteTime(completeTime);
            recordBean.setDurationTime(durationTime);
            recordBean.setScore(newScore + "");
            recordBean.setAscore("100");
            recordBean.setVersionId(preferenceStore.getPreference("versionId"));
            recordBean.setGradeId(preferenceStore.getPreference("gradeId"));
            recordBean.setUnit(preferenceStore.getPreference("unitId"));
            recordBean.setUserId(MyApplication.getUserId() + "");
            recordBean.setSubmitTime("1970-01-01 00:00:00");
            recordBean.setIscomment("0");
            recordBean.setComment("0");
        }
        return recordBean;
    }

    // ── Refresh test data (re-calls loadPracticeTests) ────────────
    public void refreshPracticeTests(String practiceId) {
        // Repeats the full load, including a new dialog and a new subscription under the same
        // disposable key.
        loadPracticeTests(practiceId);
    }

    // ── Upload practice record to network ─────────────────────────

    public void uploadPracticeRecord(PracticeRecordBean recordBean,
                                      List<Basis_recite_words> wordList,
                                      Context context) {
        // The dialog, the record reader and the uploader all use the context argument rather than
        // the field.
        progressDialog = DialogUtils.showProgressDialog(context, "请稍等", "正在上传练习记录");
        String localid = recordBean.getLocalid();
        // Without a local id the method returns quietly: the dialog is dismissed and the listener
        // gets no call.
        if (TextUtils.isEmpty(localid)) {
            DialogUtils.dismissDialog(progressDialog);
            return;
        }
        PracticeRecordSubmitter reader = new PracticeRecordSubmitter(context);
        // Reads the stored practice record by local id; if nothing is found, the method also
        // returns without notifying the listener.
        Map<String, String> practiceRecordMap = reader.loadPracticeRecord(localid);
        if (practiceRecordMap.isEmpty()) {
            DialogUtils.dismissDialog(progressDialog);
            return;
        }
        // Loads the test rows stored under the same local id, and both go up in a single upload.
        List<Map<String, String>> testsRecordList = new PracticeRecordSubmitter(context).loadTestRecords(localid);
        new RecordUploader(context).uploadPracticeRecord(practiceRecordMap, testsRecordList, new RecordUploader.UploadRecordCallback() {
            @Override
            public void onSuccess(UploadPracticeRecordBean uploadPracticeRecordBean) {
                try {
                    // Keeps the id of the first returned record for submitHomework; if the
                    // response has no such record, the exception is logged and recordId keeps its
                    // earlier value.
                    recordId = uploadPracticeRecordBean.getTs_practice_record().get(0).getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DialogUtils.dismissDialog(progressDialog);
                // Success reports code 4 with a message and then sends the encoded score list with
                // code 2, so the listener receives two calls in that order.
                resultListener.onResult("练习记录保存成功", 4);
                submitWordScores(wordList);
            }

            @Override
            public void onFail(String message) {
                DialogUtils.dismissDialog(progressDialog);
                // A failure with an empty message dismisses the dialog but tells the listener
                // nothing.
                if (!TextUtils.isEmpty(message))
                    resultListener.onResult(message, 4);
            }
        });
    }

    // ── Helper: calculate accuracy percentage ─────────────────────
    public int calculateAccuracy(List<String> answerScores) {
        // Returns the truncated percentage of entries whose score is at level 1 or 2; a null or
        // empty list gives 0.
        int score = 0;
        if (answerScores == null || answerScores.size() == 0) {
            return score;
        } else {
            Integer integer = 0;
            for (String s : answerScores) {
                if (!TextUtils.isEmpty(s)) {
                    // Index 1 is the score in both submitWordScores and collectAnswerScores
                    // entries; an entry without a separator makes this index throw.
                    String[] sArr = s.split("C123SFFS321C");
                    int level = levelFromScore(Float.parseFloat(sArr[1]));
                    if (level == 1 || level == 2) {
                        integer = integer + 1;
                    }
                }
            }
            // Empty entries still count in the denominator. For example, scores 95, 72 and 40 give
            // 2 correct, so 200/3 = 66.
            score = integer * 100 / answerScores.size();
        }
        return score;
    }

    // ── Helper: build a practice record map from a PracticeRecordBean ─
    public Map<String, String> toRecordMap(PracticeRecordBean recordBean) {
        // Copies the bean into the column names of a stored practice record; the bean's remark
        // goes in as "config".
        Map<String, String> localRecord = new HashMap<>();
        localRecord.put("localid", recordBean.getLocalid());
        localRecord.put("id", recordBean.getRecordId());
        localRecord.put("practice_type", recordBean.getPracticeType());
        localRecord.put("practice_id", recordBean.getPracticeId());
        localRecord.put("grade_id", recordBean.getGradeId());
        localRecord.put("version_id", recordBean.getVersionId());
        localRecord.put("unit", recordBean.getUnit());
        localRecord.put("complete_time", recordBean.getCompleteTime());
        localRecord.put("duration_time", recordBean.getDurationTime());
        localRecord.put("submit_time", recordBean.getSubmitTime());
        localRecord.put("score", recordBean.getScore());
        localRecord.put("ascore", recordBean.getAscore());
        localRecord.put("comment", recordBean.getComment());
        localRecord.put("is_comment", recordBean.getIscomment());
        localRecord.put("user_id", recordBean.getUserId());
        localRecord.put("config", recordBean.getRemark());
        return localRecord;
    }

    // ── Helper: convert TestRecordBean list to list of TestRecord maps ─
    public List<Map<String, String>> toTestRecordMaps(List<TestRecordBean> testRecordList) {
        List<Map<String, String>> result = new ArrayList<>();
        try {
            // If the first record has no local id the method returns null. For an empty list,
            // get(0) throws, the catch logs it, and the empty result is returned.
            if (TextUtils.isEmpty(testRecordList.get(0).getLocalId())) {
                return null;
            }
            for (int i = 0; i < testRecordList.size(); i++) {
                TestRecordBean testRecordBean = testRecordList.get(i);
                Map<String, String> tsRecord = new HashMap<>();
                tsRecord.put("id", testRecordBean.getId());
                tsRecord.put("localid", testRecordBean.getLocalId());
                tsRecord.put("practice_record_localid", testRecordBean.getPracticeRecordLocalId());
                tsRecord.put("practice_record_id", testRecordBean.getPracticeRecordId());
                tsRecord.put("test_type", testRecordBean.getTestType());
                tsRecord.put("qstype", testRecordBean.getQsType());
                tsRecord.put("item_order", testRecordBean.getItemOrder());
                tsRecord.put("qsnum", testRecordBean.getQsNum());
                tsRecord.put("test_id", testRecordBean.getTestId());
                tsRecord.put("answer", testRecordBean.getAnswer());
                tsRecord.put("score", testRecordBean.getScore());
                tsRecord.put("ascore", testRecordBean.getAScore());
                tsRecord.put("comment", testRecordBean.getComment());
                tsRecord.put("Mp3", testRecordBean.getMp3());
                tsRecord.put("user_id", testRecordBean.getUserId());
                // The OCR image column is always sent empty for these records.
                tsRecord.put("ocr_image", "");
                result.add(tsRecord);
            }
        } catch (Exception e) {
            Log.e("info", e.toString());
        }
        return result;
    }

    // ── Submit homework (calls RecordUploader) ────────────────────
    public void submitHomework(String practiceRecordId, boolean isNew) {
        // Sends the recordId saved by the last successful upload, so this must follow
        // uploadPracticeRecord; without one, null is passed.
        progressDialog = DialogUtils.showProgressDialog(context, "请稍等", "正在提交作业");
        new RecordUploader(context).submitHomework(practiceRecordId, recordId, isNew, new RecordUploader.SubmitHomeworkCallback() {
            @Override
            public void onSuccess(String s) {
                DialogUtils.dismissDialog(progressDialog);
                resultListener.onResult(s, 3);
                // After reporting code 3, it posts a CountEvent on the default EventBus for any
                // other subscribers.
                EventBus.getDefault().post(new CountEvent(101));
            }

            @Override
            public void onFail(String message) {
                DialogUtils.dismissDialog(progressDialog);
                // Failure goes through onAnswer rather than onResult, still with code 4.
                resultListener.onAnswer(message, 4);
            }
        });
    }

    // ── Helper: combine PracticeTestsBean + TestRecordsByPracticeidsBean ─
    public Map<String, Object> combineTestData(PracticeTestsBean practiceTestsBean,
                                                TestsRecordByPracticeidsBean testsRecordBean) {
        // Delegates entirely to the local repository.
        return localStudyRepository.buildTestRecordInfo(practiceTestsBean, testsRecordBean);
    }

    // ── Helper: collect answer scores from PracticeTestsBean + record ─
    public List<String> collectAnswerScores(PracticeTestsBean practiceTestsBean,
                                             NewTestsRecordByPracticeIdsBean testsRecordBean) {
        // testsRecordBean must be non-null, because its record list is read before the try block.
        List<String> list = new ArrayList<>();
        List<PracticeTestsBean.InfoBean.TestsBean.WordDataBean> testDates = new ArrayList<>();
        List<NewTestsRecordByPracticeIdsBean.TsTestRecord> tsTestRecords = testsRecordBean.getTsTestRecord();
        try {
            // A missing info or tests object throws here, and the list stays empty; a null word
            // list is skipped by the check below.
            testDates = practiceTestsBean.getInfo().getTests().getWordData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (testDates != null && testDates.size() > 0 && tsTestRecords != null && tsTestRecords.size() > 0) {
            // Every word is compared with every record, so a word id that appears in two records
            // yields two entries, each in the form text + separator + score.
            for (PracticeTestsBean.InfoBean.TestsBean.WordDataBean wordDataBean : testDates) {
                for (NewTestsRecordByPracticeIdsBean.TsTestRecord tsTestRecord : tsTestRecords) {
                    if (!TextUtils.isEmpty(wordDataBean.getId()) && !TextUtils.isEmpty(tsTestRecord.getTestId())) {
                        if (wordDataBean.getId().equals(tsTestRecord.getTestId())) {
                            StringBuffer entry = new StringBuffer();
                            entry.append(wordDataBean.getText() + "C123SFFS321C" + tsTestRecord.getScore());
                            list.add(entry.toString());
                        }
                    }
                }
            }
        }
        return list;
    }

    // ── Helper: get list of answer scores as strings ──────────────
    public List<String> getAnswerScores(PracticeTestsBean practiceTestsBean,
                                         NewTestsRecordByPracticeIdsBean testsRecordBean) {
        // A direct alias of collectAnswerScores.
        return collectAnswerScores(practiceTestsBean, testsRecordBean);
    }

    // ── Helper: get options for each mode type ────────────────────
    public List<String> getOptionsForMode(int mode) {
        // Mode 1 returns two options, mode 2 returns five, and any other mode returns an empty
        // list.
        List<String> data = new ArrayList<>();
        if (mode == 1) {
            data.add("自动");
            data.add("手动");
        } else if (mode == 2) {
            data.add("中译英");
            data.add("英译中");
            data.add("看音标写单词");
            data.add("单词跟读");
            data.add("随机");
        }
        return data;
    }

}
