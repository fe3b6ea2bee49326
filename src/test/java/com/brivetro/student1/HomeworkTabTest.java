/*
 * Robolectric tests that drive the app's first tab and the screens it opens, checking extras, list
 * contents and toasts against a local Backend whose store the tests can seed. Most tests log in,
 * then reach a screen either through the tab or through open(), and follow each tap with
 * started(), which polls the activity's started-intent queue until the expected class appears.
 * Screens that subscribe to EventBus are built through tabScreen(), which records their
 * controllers in the static SHOWN list; the @After method tears them all down and empties the
 * list, so the next test starts with none of them alive. practisedToday() writes practice and test
 * records before login, and loudMicrophone() installs a fake audio source before a recording
 * screen is built.
 */
package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.activity.BoundSnActivity;
import com.brivetro.student1.activity.CompositionActivity;
import com.brivetro.student1.activity.CompositionDetailsActivity;
import com.brivetro.student1.activity.GrammarActivity;
import com.brivetro.student1.activity.GrammarDetailActivity;
import com.brivetro.student1.activity.HomeworkPracticeDetailActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.TestPaperBagActivity;
import com.brivetro.student1.activity.CustomCaptureActivity;
import com.brivetro.student1.activity.SpokenBasicActivity;
import com.brivetro.student1.activity.Basis_Listen_And_Repeat_Activity;
import com.brivetro.student1.activity.ListenWriteActivity;
import com.brivetro.student1.activity.BasicActivity;
import com.brivetro.student1.activity.MicroLectureVideoActivity;
import com.brivetro.student1.activity.MicroPaySeeMoreActivity;
import com.brivetro.student1.activity.DataAnalysisActivity;
import com.brivetro.student1.fragment.FragmentKlGrasp;
import com.brivetro.student1.activity.HomeworkOutsideSjActivity;
import com.brivetro.student1.FindExamPaper.ExamPaperViewingActivity;
import com.brivetro.student1.FindExamPaper.ExamPaperViewingAllActivity;
import com.brivetro.student1.activity.EducationQualityQHActivity;
import com.brivetro.student1.activity.TestActivity;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.HeaderViewListAdapter;
import com.brivetro.student1.activity.PaperPracticeDetailActivity;
import com.brivetro.student1.activity.ScanActivity;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;
import com.google.zxing.Result;
import com.brivetro.student1.fragment.HomeworkFragment;
import com.brivetro.student1.activity.LearnDetailsActivity;
import com.brivetro.student1.activity.ListenClassRoomActivity;
import com.brivetro.student1.activity.LearnReportActivity;
import com.brivetro.student1.activity.PhoneticSymbolActivity;
import com.brivetro.student1.activity.ReciteWordsActivity;
import com.brivetro.student1.activity.Recite_LearnWordsActivity;
import com.brivetro.student1.activity.Recite_PracticeActivity;
import com.brivetro.student1.entity.Recite_LearnWords_Assist;
import com.brivetro.student1.entity.Recite_Practice_Assist;
import com.brivetro.student1.entity.Recite_Question;
import com.brivetro.student1.entity.Recite_WordsBasic;

import backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.google.gson.JsonObject;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the first tab (HomeworkFragment), each screen started with the extras the tab sends. */
public class HomeworkTabTest extends AppTest {

    /**
     * Hands the login activity to nextStarted, so the screen that the login itself starts is
     * handled before the test's own taps.
     */
    static void login(String user) {
        nextStarted(LoginTest.typeAndLogin(user, "123456"));
    }

    /**
     * Extras come as name/value pairs. An Integer value becomes an int extra and any other value
     * is cast to String. For example, open(LearnReportActivity.class, "type", "year") puts the
     * string extra type=year. A value of another type throws ClassCastException, and an odd count
     * of arguments throws ArrayIndexOutOfBoundsException when extras[i + 1] is read.
     */
    static <T extends Activity> T open(Class<T> cls, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Steps by two because even indexes hold extra names and the following odd indexes hold
        // their values.
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) v);
            } else {
                intent.putExtra((String) extras[i], (String) v);
            }
        }
        // setup() runs the activity through create, start, post-create, resume and visible, so its
        // views and first loads exist when the test gets it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the activity starts the given screen (other starts, e.g. login's, are skipped). */
    static Intent started(Activity from, Class<?> cls) {
        // A one-element array lets the polling lambda hand back the intent it took, because a
        // lambda can only capture effectively final locals.
        Intent[] got = new Intent[1];
        // Each poll removes the next started intent from the shadow queue. A non-matching intent
        // is dropped, not kept, so after this returns, any earlier starts of other screens are no
        // longer in the queue.
        waitFor(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null
                && got[0].getComponent().getClassName().equals(cls.getName()));
        return got[0];
    }

    /** Lays a list out so its rows exist. */
    static View row(RecyclerView list, int position) {
        // Measures at an exact width of 1080 and a height of at most 4000, then lays out. This
        // makes the layout manager create views for the rows that fit. findViewByPosition returns
        // null for a position that was not laid out within those 4000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A practice of the user's today, with its answered items: test id, full marks, marks given, main type. */
    static void practisedToday(String[]... items) {
        // Inserts one practice_records row for user_id 1001, completed now, and then one
        // test_records row per item. Each item is {test id, full marks (ascore), marks given
        // (score), qstype}. For example, {"7002", "5", "0", "1"} records 0 of 5 marks on test
        // 7002.
        JsonObject practice = new JsonObject();
        practice.addProperty("user_id", "1001");
        practice.addProperty("practice_id", "501");
        practice.addProperty("practice_type", "16");
        practice.addProperty("complete_time", Store.now());
        // The store assigns the record's id and returns it in the inserted object. Each test
        // record points back to it through practice_record_id.
        String id = Backend.store().insert("practice_records", practice).get("id").getAsString();
        for (String[] item : items) {
            JsonObject test = new JsonObject();
            test.addProperty("user_id", "1001");
            test.addProperty("practice_record_id", id);
            test.addProperty("test_id", item[0]);
            test.addProperty("ascore", item[1]);
            test.addProperty("score", item[2]);
            test.addProperty("qstype", item[3]);
            Backend.store().insert("test_records", test);
        }
    }

    /** Job 22: this year's stage report is computed from the records; its details and weak tests follow the answers. */
    @Test
    public void yearReportIsComputedFromTheRecordsAndItsWeakTestsArePractised() {
        // be动词 (test 7001) right, 一般现在时 (test 7002) wrong, both single choice
        practisedToday(new String[]{"7001", "5", "5", "1"}, new String[]{"7002", "5", "0", "1"});
        // The records are inserted before login, so the screens opened afterwards read them on
        // their first load.
        login("student1");
        // The "year" type asks for this year's report. One row is expected because both items
        // belong to the single practice inserted today.
        LearnReportActivity report = open(LearnReportActivity.class, "type", "year");
        RecyclerView list = report.findViewById(R.id.recycler_report);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(((TextView) report.findViewById(R.id.count_text)).getText().toString().contains("共1次"));
        // Tapping the row's detail area starts LearnDetailsActivity. Its month extra is compared
        // with the first ten characters of Store.now(), the same value the practice's
        // complete_time was written with.
        row(list, 0).findViewById(R.id.month_detail_ll).performClick();
        Intent month = started(report, LearnDetailsActivity.class);
        assertEquals(Store.now().substring(0, 10), month.getStringExtra("month"));
        LearnDetailsActivity details = Robolectric.buildActivity(LearnDetailsActivity.class, month).setup().get();
        TextView points = details.findViewById(R.id.tv_knowledge);
        // Two points, one per test id. Only 7002 scored 0 of 5, which gives the "1 个掌握较差" count.
        // Both items share qstype 1, so one main type is shown.
        waitFor(() -> "考察点（2）".equals(points.getText().toString()));
        assertEquals("共 2 个考察点, 1 个掌握较差", ((TextView) details.findViewById(R.id.tv_knowledge_data)).getText().toString());
        assertEquals("题型（1）", ((TextView) details.findViewById(R.id.tv_mainType)).getText().toString());
        // the weak tests: the one answered wrongly
        details.findViewById(R.id.btn_bottom).performClick();
        // The bottom button starts TestActivity with a serialized PracticeTestsBean inside the
        // "testBundle" bundle. Its first parent group holds only 7002, the test that was answered
        // wrongly.
        Intent test = started(details, TestActivity.class);
        PracticeTestsBean paper = (PracticeTestsBean) test.getBundleExtra("testBundle").getSerializable("practiceTestsBean");
        assertEquals(1, paper.getInfo().getTests().getTestParentList().get(0).getTestChildList().size());
        assertEquals("7002", paper.getInfo().getTests().getTestParentList().get(0).getTestChildList().get(0).getTestId());
    }

    /** Job 22: the details of a month with nothing weak show its points and types, each all mastered. */
    @Test
    public void monthWithNothingWeakShowsAllMastered() {
        // Both items get full marks (5 of 5), so neither point nor the shared type counts as weak.
        practisedToday(new String[]{"7001", "5", "5", "1"}, new String[]{"7002", "5", "5", "1"});
        login("student1");
        LearnDetailsActivity details = open(LearnDetailsActivity.class, "month", Store.now().substring(0, 10));
        TextView points = details.findViewById(R.id.tv_knowledge);
        TextView types = details.findViewById(R.id.tv_mainType);
        // Both counts are filled asynchronously and possibly at different times, so the test waits
        // for both before reading the mastery texts.
        waitFor(() -> "考察点（2）".equals(points.getText().toString()) && "题型（1）".equals(types.getText().toString()));
        assertEquals("考察点已全部掌握", ((TextView) details.findViewById(R.id.tv_knowledge_data)).getText().toString());
        assertEquals("题型已全部掌握", ((TextView) details.findViewById(R.id.tv_mainType_data)).getText().toString());
    }

    /** A month without practice has no report: no points, and no weak tests to practise. */
    @Test
    public void monthWithoutPracticeHasNothingToReport() {
        // A wrong answer exists today, but the requested month below has no records, so nothing
        // from today may leak into that month's report.
        practisedToday(new String[]{"7002", "5", "0", "1"});
        login("student1");
        LearnDetailsActivity details = open(LearnDetailsActivity.class, "month", "2020-01-15");
        TextView types = details.findViewById(R.id.tv_mainType);
        // With no points for the month, the screen shows a toast, and its type heading reads zero.
        waitFor(() -> ShadowToast.showedToast("当前没有找到考察点信息") && "题型（0）".equals(types.getText().toString()));
        details.findViewById(R.id.btn_bottom).performClick();
        // The weak-test button reports by toast instead of starting TestActivity when the month
        // has nothing to practise.
        waitFor(() -> "本月没有需要加强的试题".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneticSymbolsShowVowelAndConsonantGroups() throws Exception {
        // The fragments load their lists asynchronously, so the wait covers both of them: two
        // fragments, each with a view and an adapter set on its list.
        login("student1");
        PhoneticSymbolActivity symbols = open(PhoneticSymbolActivity.class);
        waitFor(() -> symbols.getSupportFragmentManager().getFragments().size() == 2
                && symbols.getSupportFragmentManager().getFragments().stream().allMatch(f -> f.getView() != null
                && ((RecyclerView) f.getView().findViewById(R.id.rv_container)).getAdapter() != null));
        RecyclerView vowels = symbols.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_container);
        RecyclerView consonants = symbols.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_container);
        // The first fragment holds the vowel groups (2) and the second the consonant groups (3).
        // Each group row holds its own nested grid of symbols.
        assertEquals(2, vowels.getAdapter().getItemCount());
        assertEquals(3, consonants.getAdapter().getItemCount());
        RecyclerView grid = row(vowels, 0).findViewById(R.id.phonetic_symbol_grid);
        assertEquals("iː", ((TextView) row(grid, 0).findViewById(R.id.tv_title)).getText().toString());
        // a vowel's and a consonant's lecture play from the resource host, which serves them
        for (RecyclerView lectures : new RecyclerView[] {grid, row(consonants, 0).findViewById(R.id.phonetic_symbol_grid)}) {
            // Each grid's first lecture is expected to show its own title, while both play the
            // same media file checked below.
            String title = lectures == grid ? "phonetic_1.mp4" : "phonetic_4.mp4";
            row(lectures, 0).findViewById(R.id.video).performClick();
            MicroLectureVideoActivity video = Robolectric.buildActivity(MicroLectureVideoActivity.class,
                    started(symbols, MicroLectureVideoActivity.class)).setup().get();
            assertEquals(title, ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
            // The URL is read from the Jzvd player's data source, which is what would be played,
            // instead of from the intent.
            String url = ((cn.jzvd.Jzvd) video.findViewById(R.id.videoPlayer)).jzDataSource.getCurrentUrl().toString();
            assertEquals(Backend.base() + "static/book/micro_lecture/mp4/3bba881626b6fd0ddc16d965d04675b3.mp4", url);
            // Opens a real HTTP connection to the backend, so a 200 response shows the file is
            // actually served at that URL.
            assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
        }
    }

    /** Opens the composition guide and taps chapter 1, part 1. */
    static CompositionActivity tapFirstPart(String user) {
        // Checks for two chapters, then expands group 0 before clicking. Once group 0 is expanded,
        // flat position 0 is its header and position 1 is its first child, so performItemClick at
        // position 1 taps chapter 1, part 1.
        login(user);
        CompositionActivity guide = open(CompositionActivity.class);
        ExpandableListView chapters = guide.findViewById(R.id.composition_expandable_list);
        ExpandableListAdapter adapter = chapters.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        chapters.expandGroup(0);
        chapters.performItemClick(adapter.getChildView(0, 0, true, null, chapters), 1, 0);
        return guide;
    }

    @Test
    public void compositionGuideOpensThePartTapped() {
        CompositionActivity guide = tapFirstPart("student1");
        // student1 passes whatever check student2 fails, so the tap goes straight to the details
        // screen.
        Intent intent = started(guide, CompositionDetailsActivity.class);
        CompositionDetailsActivity details = Robolectric.buildActivity(CompositionDetailsActivity.class, intent).setup().get();
        // The section title is checked exactly as shown, including its two spaces.
        assertEquals("第一节  看清题目", ((TextView) details.findViewById(R.id.descriptSection)).getText().toString());
    }

    @Test
    public void compositionWithoutParentWeChatAsksToBindIt() {
        // student2 is the account the later popup check expects to be stopped before the part
        // opens.
        CompositionActivity guide = tapFirstPart("student2");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow bind = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bind.isShowing());
        // Drains every started intent and asserts none opened the details screen, so the popup
        // replaced navigation instead of accompanying it.
        for (Intent i; (i = shadowOf(guide).getNextStartedActivity()) != null; ) {
            assertTrue(!i.getComponent().getClassName().equals(CompositionDetailsActivity.class.getName()));
        }
    }

    @Test
    public void grammarSearchFindsItemAndOpensIt() {
        login("student1");
        GrammarActivity grammar = open(GrammarActivity.class);
        EditText search = grammar.findViewById(R.id.et_search);
        // iv_cancel is the search button here. With an empty field it only shows the prompt toast.
        grammar.findViewById(R.id.iv_cancel).performClick();
        assertEquals("请输入关键字！", ShadowToast.getTextOfLatestToast());
        search.setText("人称");
        grammar.findViewById(R.id.iv_cancel).performClick();
        ListView found = grammar.findViewById(R.id.lv);
        assertEquals(1, found.getAdapter().getCount());
        // A null view is enough because the list's handler is driven by position and id.
        found.performItemClick(null, 0, 0);
        GrammarDetailActivity detail = Robolectric.buildActivity(GrammarDetailActivity.class,
                started(grammar, GrammarDetailActivity.class)).setup().get();
        // the item's practice: its own question; one of its two blanks written wrongly scores half
        detail.findViewById(R.id.grammar_action_btn).performClick();
        Intent test = started(detail, TestActivity.class);
        // The grammar item's practice is started with testMode 11 in the bundle.
        assertEquals(11, test.getBundleExtra("testBundle").getInt("testMode"));
        assertEquals(java.util.List.of("7301"), FreeTabTest.questionIds(test));
        // FreeTabTest.answered fills the question's two blanks with the given answers. One of them
        // matches, so 5 of the 10 marks are expected below.
        android.os.Bundle result = FreeTabTest.answered(test, new String[]{"I", "my"}, "I", "me");
        assertEquals(5f, result.getFloat("totalScore"), 0.01f);
        assertEquals(10f, result.getFloat("ascore"), 0.01f);
        // the wider item 代词 practises its two questions
        search.setText("代词");
        grammar.findViewById(R.id.iv_cancel).performClick();
        // Taps rows in order until the started intent carries the Grammar whose text is 代词. The
        // search may return other matches before it.
        Intent item;
        int i = 0;
        do {
            // Both arguments see the same value: the position is i, then i++ yields i again as the
            // id and only afterwards increments. The first pass taps position 0 with id 0, and the
            // next pass taps 1 with id 1.
            found.performItemClick(null, i, i++);
            item = started(grammar, GrammarDetailActivity.class);
        } while (!"代词".equals(((com.brivetro.student1.entity.Grammar) item.getSerializableExtra("grammar")).getGrammarStr()));
        GrammarDetailActivity wider = Robolectric.buildActivity(GrammarDetailActivity.class, item).setup().get();
        wider.findViewById(R.id.grammar_action_btn).performClick();
        // The wider item's practice holds both questions, starting with the narrower item's 7301.
        assertEquals(java.util.List.of("7301", "7302"), FreeTabTest.questionIds(started(wider, TestActivity.class)));
    }

    /** A search that finds nothing leaves no row of the last search to tap. */
    @Test
    public void grammarSearchWithoutMatchLeavesNoOldRows() {
        login("student1");
        GrammarActivity grammar = open(GrammarActivity.class);
        EditText search = grammar.findViewById(R.id.et_search);
        search.setText("人称");
        grammar.findViewById(R.id.iv_cancel).performClick();
        ListView found = grammar.findViewById(R.id.lv);
        // The first search fills the list with one row, so the second search has old rows that it
        // must clear.
        assertEquals(1, found.getAdapter().getCount());
        search.setText("没有这个语法");
        grammar.findViewById(R.id.iv_cancel).performClick();
        assertEquals("没有相对应的关键字！", ShadowToast.getTextOfLatestToast());
        // After a search with no match the adapter may be null, which is counted as zero rows.
        assertEquals(0, found.getAdapter() == null ? 0 : found.getAdapter().getCount());
    }

    @Test
    public void reciteWordsCountsTheUnitsWordsAndStartsLearning() {
        login("student1");
        ReciteWordsActivity recite = open(ReciteWordsActivity.class);
        TextView statistics = recite.findViewById(R.id.tv_statistics);
        // The statistics line is set after the unit's words load, so reading it earlier would see
        // the initial text.
        waitFor(() -> statistics.getText().toString().startsWith("学情统计"));
        // unit 00000201 of the bundled book has three words
        assertEquals("学情统计：总数3", statistics.getText().toString());
        // The start button launches learning with the "learn" extra set to "syn".
        recite.findViewById(R.id.bt_start).performClick();
        Intent learn = started(recite, Recite_LearnWordsActivity.class);
        assertEquals("syn", learn.getStringExtra("learn"));
        Recite_LearnWordsActivity words = Robolectric.buildActivity(Recite_LearnWordsActivity.class, learn).setup().get();
        // the unit's words with enough forms to learn: its first word is on the card
        assertEquals(3, Recite_LearnWords_Assist.wordslist.size());
        assertEquals("hello", Recite_LearnWords_Assist.wordslist.get(0).getWordText());
        // Only one card view is added to the entry container, for the first word.
        assertEquals(1, ((android.view.ViewGroup) words.findViewById(R.id.recite_entrycontent)).getChildCount());
    }

    /** The unit test asks the unit's words in turn; a right and a wrong answer are marked as such. */
    @Test
    public void reciteWordsTestMarksARightAndAWrongAnswer() {
        login("student1");
        ReciteWordsActivity recite = open(ReciteWordsActivity.class);
        TextView statistics = recite.findViewById(R.id.tv_statistics);
        waitFor(() -> statistics.getText().toString().startsWith("学情统计"));
        // The list button opens the unit test screen, which is built from the intent that it
        // starts.
        recite.findViewById(R.id.bt_list).performClick();
        Recite_PracticeActivity test = Robolectric.buildActivity(Recite_PracticeActivity.class,
                started(recite, Recite_PracticeActivity.class)).setup().get();
        TextView question = test.findViewById(R.id.recite_practice_question);
        // TextView.length() is the length of its text. A non-empty question means the first
        // question has been set.
        waitFor(() -> question.length() > 0);
        // The timer still shows its full 15 seconds because the test has not advanced the clock.
        assertEquals("练习时间还有:(15s)", ((TextView) test.findViewById(R.id.recite_practice_timer)).getText().toString());
        for (int i = 0; i < 2; i++) {
            Recite_Question asked = Recite_LearnWords_Assist.QuestionList.get(i);
            // The first question gets its stored answer and the second gets "wrong", so one right
            // and one wrong answer are graded.
            String answer = i == 0 ? asked.getrAnswert() : "wrong";
            // When getRstatus() is 2 the answer is typed into the edit field. Otherwise one of
            // three options is clicked.
            if (asked.getRstatus() == 2) {
                ((EditText) test.findViewById(R.id.recite_practice_et)).setText(answer);
            } else {
                for (int id : new int[] {R.id.recite_practice_optionA, R.id.recite_practice_optionB, R.id.recite_practice_optionC}) {
                    // substring(3) drops the first three characters of each option's text before
                    // comparing it with the stored answer.
                    String option = ((TextView) test.findViewById(id)).getText().toString().substring(3);
                    // Clicks the first option whose match against the answer equals (i == 0). On
                    // the first question that is the right option. On the second, for example, if
                    // option A is right the comparison gives true == false and is skipped, and B,
                    // being wrong, is clicked.
                    if (option.equals(asked.getrAnswert()) == (i == 0)) {
                        test.findViewById(id).performClick();
                        break;
                    }
                }
            }
            test.findViewById(R.id.recite_practice_next).performClick();
            // The question object records after submission whether it was answered right, and this
            // is read from the same object the loop took from QuestionList.
            assertEquals(i == 0, asked.isrAnswer());
            String before = question.getText().toString();
            // Waits for the next question's text before looping, so the next QuestionList lookup
            // and click apply to the new question.
            waitFor(() -> !question.getText().toString().equals(before));
        }
    }

    /** A single word's practice asks its meaning, its spelling from the phonetics, then the forms it has: a word with a comparative is asked it. */
    @Test
    public void singleWordPracticeAsksMeaningSpellingAndComparative() {
        login("student1");
        // The word is built in memory with a comparative in its "more" field. getCapacityList is
        // called directly, without any screen.
        Recite_WordsBasic big = new Recite_WordsBasic();
        big.setWordId("90001");
        big.setWordText("big");
        big.setMeaning("adj. 大的");
        big.setPhoneticEn("bɪɡ");
        big.setMore("bigger");
        java.util.List<Recite_Question> asked = new Recite_Practice_Assist().getCapacityList(RuntimeEnvironment.getApplication(), big, 0);
        // Three questions are built, with styles 10, 11 and 1 in that order, for meaning, spelling
        // and the comparative.
        assertEquals(java.util.List.of(10, 11, 1), asked.stream().map(Recite_Question::getRstyle).collect(java.util.stream.Collectors.toList()));
        assertEquals("adj. 大的", asked.get(0).getrAnswert());
        assertEquals("bigger", asked.get(2).getrAnswert());
    }

    @Test
    public void listeningClassroomListsTheGradesLessons() {
        login("student1");
        ListenClassRoomActivity room = open(ListenClassRoomActivity.class);
        TextView title = room.findViewById(R.id.title_text);
        // The title's lesson count is set once the grade's lessons load. This test checks that it
        // reads 2.
        waitFor(() -> title.getText().toString().startsWith("听力课堂"));
        assertEquals("听力课堂  (共2节)", title.getText().toString());
        // The lesson list lives in the first fragment and is only looked up after that fragment is
        // resumed.
        waitFor(() -> room.getSupportFragmentManager().getFragments().size() > 0
                && room.getSupportFragmentManager().getFragments().get(0).isResumed());
        // each lesson's paper is evaluated: its own listening question starts in the test screen
        RecyclerView lessons = room.findViewById(R.id.fragment_wyt_listen_class_r);
        waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 2);
        // Each pair is a lesson's paper id and the one question id its evaluation should start.
        String[][] papers = {{"301", "5401"}, {"302", "5402"}};
        for (int i = 0; i < papers.length; i++) {
            // Each lesson row holds a nested list of papers. Its first paper's evaluate button is
            // tapped.
            RecyclerView lesson = row(lessons, i).findViewById(R.id.paperlist);
            row(lesson, 0).findViewById(R.id.paper_evaluate_btn).performClick();
            Intent test = started(room, TestActivity.class);
            assertEquals(papers[i][0], test.getBundleExtra("testBundle").getString("PaperId"));
            assertEquals(java.util.List.of(papers[i][1]), FreeTabTest.questionIds(test));
        }
        // 八年级, picked from the grade popup, has no lessons
        room.findViewById(R.id.rl_grade).performClick();
        ((com.brivetro.student1.view.RadioPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).radioSecond.performClick();
        waitFor(() -> "听力课堂  (共0节)".equals(title.getText().toString()));
        // The list view is looked up again on each poll.
        waitFor(() -> ((RecyclerView) room.findViewById(R.id.fragment_wyt_listen_class_r)).getAdapter() != null
                && ((RecyclerView) room.findViewById(R.id.fragment_wyt_listen_class_r)).getAdapter().getItemCount() == 0);
    }

    /** Each lesson's paper previews its own PDF, not the paper of the lesson listed last. */
    @Test
    public void listeningClassroomPaperPreviewsItsOwnPdf() {
        login("student1");
        ListenClassRoomActivity room = open(ListenClassRoomActivity.class);
        waitFor(() -> room.getSupportFragmentManager().getFragments().size() > 0
                && room.getSupportFragmentManager().getFragments().get(0).isResumed());
        RecyclerView lessons = room.findViewById(R.id.fragment_wyt_listen_class_r);
        waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() == 2);
        String[] pdfs = {"301.pdf", "302.pdf"};
        for (int i = 0; i < pdfs.length; i++) {
            RecyclerView lesson = row(lessons, i).findViewById(R.id.paperlist);
            row(lesson, 0).findViewById(R.id.item_pdf).performClick();
            // The PDF is opened by an implicit ACTION_VIEW intent, which is read at once from the
            // queue instead of polled for.
            Intent view = shadowOf(room).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // Each lesson's intent must end in its own paper's file. For example, the second row
            // must give 302.pdf, not the first row's file.
            assertTrue(view.getDataString(), view.getDataString().endsWith("/static/listen/" + pdfs[i]));
        }
    }

    /** Logs in to the main screen and returns its first tab once shown. */
    static HomeworkFragment home(String user) {
        // Calls MainScreenTest's device setup on a new instance before logging in to the main
        // screen.
        new MainScreenTest().device();
        MainActivity main = MainScreenTest.loginToMain(user);
        // Waits until the visible page is the homework fragment and resumed, so its views and
        // listeners exist.
        waitFor(() -> MainScreenTest.page(main) instanceof HomeworkFragment && MainScreenTest.page(main).isResumed());
        return (HomeworkFragment) MainScreenTest.page(main);
    }

    /** Waits for the recommended homework's title on the first tab. */
    static HomeworkFragment recommended(String user) {
        HomeworkFragment home = home(user);
        TextView title = home.getView().findViewById(R.id.exam_title_text);
        // The recommended homework title appears only after its data loads, and the tests that use
        // this need the card filled.
        waitFor(() -> "Unit 1 听说作业".equals(title.getText().toString()));
        return home;
    }

    @Test
    public void recommendedHomeworkAndPaperOpenFromHome() {
        HomeworkFragment home = recommended("student1");
        home.getView().findViewById(R.id.practice_button).performClick();
        // The practice button starts the detail screen with workId "1"; building it checks that it
        // opens with that intent.
        Intent detail = started(home.getActivity(), HomeworkPracticeDetailActivity.class);
        assertEquals("1", detail.getStringExtra("workId"));
        Robolectric.buildActivity(HomeworkPracticeDetailActivity.class, detail).setup();
        // the grade's paper package, none of its two papers practised yet
        RecyclerView papers = home.getView().findViewById(R.id.paper_recycler);
        View card = row(papers, 0);
        // The package card shows 0 of its 2 papers practised.
        assertEquals("已练0/2", ((TextView) card.findViewById(R.id.practice_status_text)).getText().toString());
        card.findViewById(R.id.kind_bacground).performClick();
        Intent bag = started(home.getActivity(), TestPaperBagActivity.class);
        // The card opens the paper package screen with pid "11".
        assertEquals("11", bag.getStringExtra("pid"));
    }

    @Test
    public void recommendedHomeworkWithoutTheCourseMeetsThePaywall() {
        HomeworkFragment home = recommended("student2");
        home.getView().findViewById(R.id.practice_button).performClick();
        // For student2 the practice button shows a popup whose "绑定序列号" button leads to serial
        // binding.
        ExamTabTest.clickPopupButton("绑定序列号");
        started(home.getActivity(), BoundSnActivity.class);
    }

    @Test
    public void scannedPaperCodeListsItsPackageAndOpensAPapersRecords() {
        // Storage and camera permissions are granted before the scan button is tapped.
        new ExamTabTest().grantStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        HomeworkFragment home = home("student1");
        home.getView().findViewById(R.id.scan_text).performClick();
        Intent scan = started(home.getActivity(), CustomCaptureActivity.class);
        CustomCaptureActivity capture = Robolectric.buildActivity(CustomCaptureActivity.class, scan).setup().get();
        // Feeds a decoded code straight to the capture helper instead of scanning with the camera.
        capture.getCaptureHelper().onResult(new Result("http://www.learnhub.example/paper?id=11", null, null, null));
        // Delivers the capture screen's result code and intent back to the starting activity as
        // the result of the scan intent, as a finished scan would.
        shadowOf(home.getActivity()).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // A code for paper package 11 opens the package's paper list.
        Intent list = started(home.getActivity(), ScanActivity.class);
        ScanActivity papers = Robolectric.buildActivity(ScanActivity.class, list).setup().get();
        assertEquals("七年级上册同步模拟卷", ((TextView) papers.findViewById(R.id.tv_title)).getText().toString());
        ListView rows = ((PullToRefreshListView) papers.findViewById(R.id.listview_paper_container)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // the first paper opens expanded with its practice summary
        View row = rows.getAdapter().getView(0, null, rows);
        waitFor(() -> "10分".equals(((TextView) row.findViewById(R.id.paper_item_score)).getText().toString()));
        row.findViewById(R.id.paper_detail).performClick();
        Intent records = started(papers, PaperPracticeDetailActivity.class);
        Robolectric.buildActivity(PaperPracticeDetailActivity.class, records).setup();
    }

    @Test
    public void codeOfAnotherSiteIsRefused() {
        new ExamTabTest().grantStorage();
        HomeworkFragment home = home("student1");
        // Skips the camera and hands the fragment a result directly, with request code 2 and a
        // code from another host. The toast shows that the code is rejected.
        home.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "http://other.example/?id=11"));
        assertEquals("二维码不正确，请扫描正确的二维码", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Controllers of the BasicActivity screens built by tabScreen. The list is static, so it is
     * shared by every test in the class until leaveTabScreens empties it.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<BasicActivity>> SHOWN =
            new java.util.ArrayList<>();

    /** Shows a BasicActivity; it is destroyed after the test, as leaving it would (it listens on EventBus). */
    static BasicActivity tabScreen(Intent intent) {
        // setup() runs the activity through create, start, post-create, resume and visible, and
        // the controller is kept so the screen can be torn down after the test.
        org.robolectric.android.controller.ActivityController<BasicActivity> c =
                Robolectric.buildActivity(BasicActivity.class, intent).setup();
        SHOWN.add(c);
        return c.get();
    }

    /**
     * Runs after each test, so screens built in one test do not stay alive into the next one.
     */
    @org.junit.After
    public void leaveTabScreens() {
        for (org.robolectric.android.controller.ActivityController<BasicActivity> c : SHOWN) {
            // Moves each screen through pause, stop and destroy, the order in which leaving it
            // would end its lifecycle.
            c.pause().stop().destroy();
        }
        // Emptied so the next test starts with no controllers from this one.
        SHOWN.clear();
    }

    /** Taps the tool of the given name in the first tab's grid. */
    static void tapTool(HomeworkFragment home, String name) {
        // Each tool's view is built anew through getView(i, null, grid), not taken from the
        // laid-out grid, so the click only works because getView sets the listener. If no title
        // matches, an AssertionError names the missing tool.
        GridView grid = home.getView().findViewById(R.id.tool_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) item.findViewById(R.id.tv_feature_item_title)).getText().toString())) {
                item.findViewById(R.id.ll_feature_item).performClick();
                return;
            }
        }
        throw new AssertionError("no tool " + name);
    }

    /** The rows of a pull-to-refresh list once loaded. */
    static View listRow(PullToRefreshListView list, int i) {
        // Waits for at least one row, then unwraps a HeaderViewListAdapter so that index i counts
        // data rows only. With one header, for example, the wrapped adapter's position 0 would be
        // the header and not the first paper.
        ListView rows = list.getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        ListAdapter adapter = rows.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter.getView(i, null, rows);
    }

    /** Opens the oral-evaluation papers from the first tab and returns the first paper's row. */
    static View evaluationPaper(String user, Activity[] screen) {
        // screen is an out-parameter: the one-element array returns the papers activity next to
        // the row that is returned.
        new ExamTabTest().grantStorage();
        HomeworkFragment home = home(user);
        // The grid tool with this title opens the oral-evaluation paper list.
        tapTool(home, "国家口语评测");
        EducationQualityQHActivity papers = Robolectric.buildActivity(EducationQualityQHActivity.class,
                started(home.getActivity(), EducationQualityQHActivity.class)).setup().get();
        screen[0] = papers;
        waitFor(() -> papers.findViewById(R.id.lv_content) != null);
        View row = listRow(papers.findViewById(R.id.lv_content), 0);
        assertEquals("七年级英语口语评测卷（一）", ((TextView) row.findViewById(R.id.nameText)).getText().toString());
        return row;
    }

    @Test
    public void evaluationPaperShowsItsSummaryAndStartsInTestActivity() {
        Activity[] screen = new Activity[1];
        View row = evaluationPaper("student1", screen);
        // The row's score is filled in after the row is built, so the test waits for 10分 before
        // tapping.
        waitFor(() -> "10分".equals(((TextView) row.findViewById(R.id.scoreText)).getText().toString()));
        row.findViewById(R.id.reportText).performClick();
        Intent test = started(screen[0], TestActivity.class);
        // The report button starts TestActivity for paper 201.
        assertEquals("201", test.getBundleExtra("testBundle").getString("PaperId"));
    }

    @Test
    public void evaluationPaperWithoutTheCourseMeetsThePaywall() {
        Activity[] screen = new Activity[1];
        View row = evaluationPaper("student2", screen);
        // No popup may be showing before the tap, so any popup seen afterwards came from the tap.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(before == null || !before.isShowing());
        row.findViewById(R.id.reportText).performClick();
        Intent[] next = new Intent[1];
        // The paywall can be a popup or a started screen. The condition accepts either, ignoring a
        // MainActivity start, and records the intent it took.
        waitFor(() -> (shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing())
                || ((next[0] = shadowOf(screen[0]).getNextStartedActivity()) != null
                && !next[0].getComponent().getClassName().endsWith("MainActivity")));
        // If a screen was started instead of a popup, it must be ComboFreeUserActivity.
        if (next[0] != null && !next[0].getComponent().getClassName().endsWith("MainActivity")) {
            assertEquals(com.brivetro.student1.activity.ComboFreeUserActivity.class.getName(), next[0].getComponent().getClassName());
        }
        // Drains the remaining starts and asserts none opened the test screen.
        for (Intent i; (i = shadowOf(screen[0]).getNextStartedActivity()) != null; ) {
            assertTrue(!i.getComponent().getClassName().equals(TestActivity.class.getName()));
        }
    }

    @Test
    public void examLookupAccountListsAllPapersAndOpensOne() {
        new ExamTabTest().grantStorage();
        // exam1 is the account whose grid has the 全部试卷查看 tool.
        HomeworkFragment home = home("exam1");
        tapTool(home, "全部试卷查看");
        ExamPaperViewingAllActivity all = Robolectric.buildActivity(ExamPaperViewingAllActivity.class,
                started(home.getActivity(), ExamPaperViewingAllActivity.class)).setup().get();
        ListView papers = all.findViewById(R.id.lv_all_papers);
        waitFor(() -> papers.getAdapter() != null && papers.getAdapter().getCount() > 0);
        // Each list item's text is the paper id, two spaces, then the paper's name.
        assertEquals("201  七年级英语口语评测卷（一）", papers.getAdapter().getItem(0).toString());
        papers.performItemClick(null, 0, 0);
        ExamPaperViewingActivity one = Robolectric.buildActivity(ExamPaperViewingActivity.class,
                started(all, ExamPaperViewingActivity.class)).setup().get();
        // Opening a paper from the list starts its test at once with that paper's id.
        Intent test = started(one, TestActivity.class);
        assertEquals("201", test.getBundleExtra("testBundle").getString("PaperId"));
        // another id typed in opens its own paper; an id of no paper opens none
        ((EditText) one.findViewById(R.id.et_paper_id)).setText("211");
        one.findViewById(R.id.btn_paper_query).performClick();
        assertEquals(java.util.List.of("5101"), FreeTabTest.questionIds(started(one, TestActivity.class)));
        ((EditText) one.findViewById(R.id.et_paper_id)).setText("98765");
        one.findViewById(R.id.btn_paper_query).performClick();
        waitFor(() -> "试卷不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A nonexistent id gives the toast, and nothing is started.
        assertEquals(null, shadowOf(one).getNextStartedActivity());
        // the id typed in is checked
        ((EditText) one.findViewById(R.id.et_paper_id)).setText("");
        one.findViewById(R.id.btn_paper_query).performClick();
        // An empty id is refused, with a toast shown without waiting.
        assertEquals("请输入试卷id", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherAccountsHaveNoPaperLookup() {
        // student1's grid is checked item by item: no tool title contains 试卷.
        HomeworkFragment home = home("student1");
        GridView grid = home.getView().findViewById(R.id.tool_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            assertTrue(!((TextView) item.findViewById(R.id.tv_feature_item_title)).getText().toString().contains("试卷"));
        }
    }

    @Test
    public void outsideSchoolPackagesOpenAPackage() {
        HomeworkFragment home = recommended("student1");
        home.getView().findViewById(R.id.outside_homework).performClick();
        Intent intent = started(home.getActivity(), HomeworkOutsideSjActivity.class);
        // The outside-school button starts the package list with type "2".
        assertEquals("2", intent.getStringExtra("type"));
        HomeworkOutsideSjActivity packages = Robolectric.buildActivity(HomeworkOutsideSjActivity.class, intent).setup().get();
        RecyclerView list = packages.findViewById(R.id.ryc_all_pack);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).findViewById(R.id.rl_parent_paper).performClick();
        Intent bag = started(packages, TestPaperBagActivity.class);
        assertEquals("11", bag.getStringExtra("pid"));
        // The package row starts the package screen with pid "11" and paperNum 1.
        assertEquals(1, bag.getIntExtra("paperNum", 0));
    }

    /** Opens the data centre from the first tab; it starts on knowledge mastery. */
    static FragmentKlGrasp knowledgeMastery(String user, Activity[] screen) {
        // Opens the data centre from the homework tab and waits until its frame holds a
        // knowledge-mastery fragment with a view. The count line is filled once that fragment's
        // data arrives.
        new ExamTabTest().grantStorage();
        HomeworkFragment home = home(user);
        home.getView().findViewById(R.id.data_analysis_layout).performClick();
        DataAnalysisActivity data = Robolectric.buildActivity(DataAnalysisActivity.class,
                started(home.getActivity(), DataAnalysisActivity.class)).setup().get();
        screen[0] = data;
        waitFor(() -> data.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentKlGrasp
                && data.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView() != null);
        FragmentKlGrasp grasp = (FragmentKlGrasp) data.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        TextView count = grasp.getView().findViewById(R.id.tv_examcount);
        waitFor(() -> count.getText().toString().startsWith("考察范围"));
        return grasp;
    }

    @Test
    public void knowledgeMasteryCountsAndStartsWeakPointPractice() {
        Activity[] screen = new Activity[1];
        FragmentKlGrasp grasp = knowledgeMastery("student1", screen);
        // Three points are in scope for student1's records.
        assertEquals("考察范围：3个", ((TextView) grasp.getView().findViewById(R.id.tv_examcount)).getText().toString());
        grasp.getView().findViewById(R.id.tv_more_practice).performClick();
        // the questions of the two points not mastered; the first answered, one blank wrong
        Intent test = started(screen[0], TestActivity.class);
        // The weak-point practice is started with testMode 55 and holds the questions of the two
        // points not mastered.
        assertEquals(55, test.getBundleExtra("testBundle").getInt("testMode"));
        assertEquals(java.util.List.of("7301", "7401"), FreeTabTest.questionIds(test));
        android.os.Bundle result = FreeTabTest.answered(test, new String[]{"I", "my"}, "I", "me");
        assertEquals(5f, result.getFloat("totalScore"), 0.01f);
        // The full marks cover both questions (20), while the answers given earn 5, as in the
        // single grammar question.
        assertEquals(20f, result.getFloat("ascore"), 0.01f);
    }

    /** A grade tapped on and off again before the first reload's counts arrive: no wait dialog stays on screen. */
    @Test
    public void knowledgeMasteryTwoQuickGradeTapsLeaveNoWaitDialog() {
        Activity[] screen = new Activity[1];
        FragmentKlGrasp grasp = knowledgeMastery("student1", screen);
        GridView grades = grasp.getView().findViewById(R.id.my_grade_grid);
        assertTrue(grades.getAdapter().getCount() > 1);
        // Clicking the same grade twice selects it and deselects it before the first reload can
        // finish.
        grades.performItemClick(grades.getAdapter().getView(1, null, grades), 1, 1);
        grades.performItemClick(grades.getAdapter().getView(1, null, grades), 1, 1);
        // settled comes from the base class. Once it holds, no dialog titled 请稍等 may still be
        // showing.
        waitFor(AppTest::settled);
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && "请稍等".equals(String.valueOf(shadowOf(d).getTitle()))));
    }

    /** The analysis of a practice of several questions (as the weak-point practice's result asks for it) names them as a list of ids. */
    @Test
    @SuppressWarnings("unchecked")
    public void analysisOfSeveralQuestionsAsksForThemAsAList() throws Exception {
        // Reads the Backend's static HANDLERS map by reflection and wraps the getPracticeResult
        // entry. The wrapper stays in that static map after this test.
        java.lang.reflect.Field field = Backend.class.getDeclaredField("HANDLERS");
        field.setAccessible(true);
        java.util.Map<String, Backend.Handler> handlers = (java.util.Map<String, Backend.Handler>) field.get(null);
        Backend.Handler analysis = handlers.get("getPracticeResult");
        // A thread-safe list, because the handler adds to it while the test thread reads it.
        java.util.List<com.google.gson.JsonElement> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The wrapper records the request's "id" field, then passes the call to the original
        // handler so the reply is unchanged.
        handlers.put("getPracticeResult", c -> {
            asked.add(c.json.get("id"));
            return analysis.handle(c);
        });
        login("student1");
        // Calls the API directly with two question ids. The callbacks are empty because only the
        // request is checked.
        new com.brivetro.student1.utils.HomeworkApi(RuntimeEnvironment.getApplication()).requestPracticeResult(0, "3",
                java.util.List.of(7301, 7401), new com.brivetro.student1.utils.HomeworkApi.PracticeResultCallback() {
                    @Override
                    public void onSuccess(com.brivetro.student1.entity.PracticeResultBean practiceResultBean) {
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
        waitFor(() -> !asked.isEmpty());
        // The ids are sent as one JSON array, [7301,7401], and not as a single value.
        assertEquals("[7301,7401]", asked.get(0).toString());
    }

    @Test
    public void microLecturesListedAndPlayed() throws Exception {
        new ExamTabTest().grantStorage();
        HomeworkFragment home = home("student1");
        home.getView().findViewById(R.id.basic_text).performClick();
        Intent intent = started(home.getActivity(), BasicActivity.class);
        // The basic_text link opens BasicActivity with style 21.
        assertEquals(21, intent.getIntExtra("style", 0));
        // Built through tabScreen so the EventBus-listening screen is destroyed after the test.
        BasicActivity basic = tabScreen(intent);
        // the free list hands over to the micro-lecture centre, which lists every lecture
        waitFor(() -> basic.findViewById(R.id.id_recyclerView) != null
                && ((RecyclerView) basic.findViewById(R.id.id_recyclerView)).getAdapter() != null);
        RecyclerView list = basic.findViewById(R.id.id_recyclerView);
        // The centre lists two lectures. The first row's title is checked.
        assertEquals(2, list.getAdapter().getItemCount());
        View item = row(list, 0);
        assertEquals("一般现在时的用法", ((TextView) item.findViewById(R.id.tv_title_2)).getText().toString());
        // the paid lecture and the free one (502) play from the resource host, which serves them
        for (int i = 0; i < 2; i++) {
            // Both rows are played, a paid and a free lecture, and each must resolve to a URL that
            // the backend serves.
            row(list, i).findViewById(R.id.rl_play).performClick();
            MicroLectureVideoActivity video = Robolectric.buildActivity(MicroLectureVideoActivity.class,
                    started(basic, MicroLectureVideoActivity.class)).setup().get();
            String url = ((cn.jzvd.Jzvd) video.findViewById(R.id.videoPlayer)).jzDataSource.getCurrentUrl().toString();
            assertEquals(Backend.base() + "static/book/micro_lecture/mp4/3bba881626b6fd0ddc16d965d04675b3.mp4", url);
            assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
        }
    }

    @Test
    public void microLectureIntroShowsAndStartsTheLecture() {
        new ExamTabTest().grantStorage();
        HomeworkFragment home = home("student1");
        home.getView().findViewById(R.id.basic_text).performClick();
        BasicActivity basic = tabScreen(started(home.getActivity(), BasicActivity.class));
        waitFor(() -> basic.findViewById(R.id.id_recyclerView) != null
                && ((RecyclerView) basic.findViewById(R.id.id_recyclerView)).getAdapter() != null);
        RecyclerView list = basic.findViewById(R.id.id_recyclerView);
        // tapping a lecture's text opens its intro, whose start button plays it
        row(list, 0).findViewById(R.id.rl_eng_right).performClick();
        PopupWindow intro = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(intro != null && intro.isShowing());
        assertEquals("一般现在时的用法", ((TextView) intro.getContentView().findViewById(R.id.popup_mic_title)).getText().toString());
        // The intro's start button then starts the video screen.
        intro.getContentView().findViewById(R.id.popup_mic_start).performClick();
        started(basic, MicroLectureVideoActivity.class);
    }

    @Test
    public void paidMicroLectureOffersVipToAUserWithoutTheCourse() {
        new ExamTabTest().grantStorage();
        HomeworkFragment home = recommended("student2");
        // the home tab's lecture is the first of the ranking, a paid one
        View lecture = home.getView().findViewById(R.id.course_section_number1);
        // The lecture's click listener is set only after the tab's data loads, so the test waits
        // for it.
        waitFor(() -> lecture.hasOnClickListeners());
        lecture.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("一般现在时的用法", ((TextView) popup.findViewById(R.id.vip_popup_title)).getText().toString());
        // The VIP popup's "more" button opens the pay screen, which is built to check that it
        // opens.
        popup.findViewById(R.id.vip_others_more).performClick();
        Robolectric.buildActivity(MicroPaySeeMoreActivity.class, started(home.getActivity(), MicroPaySeeMoreActivity.class)).setup();
        // Drains the remaining starts and asserts no video was started for student2.
        for (Intent i; (i = shadowOf(home.getActivity()).getNextStartedActivity()) != null; ) {
            assertTrue(!i.getComponent().getClassName().equals(MicroLectureVideoActivity.class.getName()));
        }
    }

    /** Opens the unit's word and sentence practice (词汇训练) from the first tab. */
    static BasicActivity unitPractice(String user) {
        new ExamTabTest().grantStorage();
        HomeworkFragment home = home(user);
        tapTool(home, "词汇训练");
        Intent intent = started(home.getActivity(), BasicActivity.class);
        // 词汇训练 opens BasicActivity with style 1. The word count line beginning with 共 marks the
        // unit as loaded.
        assertEquals(1, intent.getIntExtra("style", 0));
        BasicActivity basic = tabScreen(intent);
        waitFor(() -> basic.findViewById(R.id.tv0_0) != null
                && ((TextView) basic.findViewById(R.id.tv0_0)).getText().toString().startsWith("共"));
        return basic;
    }

    @Test
    public void unitWordsOpenListenAndRepeat() {
        BasicActivity basic = unitPractice("student1");
        // The unit has two words.
        assertEquals("共2个，", ((TextView) basic.findViewById(R.id.tv0_0)).getText().toString());
        basic.findViewById(R.id.layout_tab_2).performClick();
        // The second tab is selected before the dialog button, which then starts
        // listen-and-repeat.
        basic.findViewById(R.id.btn_dialog).performClick();
        Intent repeat = started(basic, Basis_Listen_And_Repeat_Activity.class);
        Basis_Listen_And_Repeat_Activity words = Robolectric.buildActivity(Basis_Listen_And_Repeat_Activity.class, repeat).setup().get();
        // the unit's two words, with the user's levels of them read
        TextView total = words.findViewById(R.id.tv_bexercise_past);
        // The total part of the progress text ends in "/2)" once both words and the user's levels
        // are read.
        waitFor(() -> total.getText().toString().equals("/2)"));
        // back ends the practice and its two timers, which would tick on into the next test
        words.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** An antonym question on a word whose antonym is kept with a slash ("small/"): the right option, shown as "small", counts as right. */
    @Test
    public void antonymKeptWithASlashIsRightWhenItsOptionIsChosen() {
        // A bare Activity hosts the question view, so no screen or backend is involved.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.brivetro.student1.view.View_basis_listen_and_repeat view = new com.brivetro.student1.view.View_basis_listen_and_repeat(host, null);
        com.brivetro.student1.entity.Basis_recite_words word = new com.brivetro.student1.entity.Basis_recite_words();
        word.setWordId("7001");
        word.setWordText("big");
        // The stored antonym has a trailing slash, while the option shown and clicked is "small".
        word.setAgaint("small/");
        word.setSameAgainWordList(java.util.Arrays.asList("tall", "long", "old"));
        // The question is set with the arguments 12, 0 and null.
        view.setQuestion(word, 12, 0, null);
        for (int o : new int[]{R.id.question_choice_1, R.id.question_choice_2, R.id.question_choice_3, R.id.question_choice_4}) {
            if ("small".equals(((TextView) view.findViewById(o)).getText().toString())) {
                view.findViewById(o).performClick();
            }
        }
        // Submitting counts "small" as one right answer, though the stored antonym was "small/".
        view.submitAnswer();
        assertEquals(1, view.getRightCount());
    }

    /** Switching the recite drill's question style shows the same word in the new style, with nothing graded. */
    @Test
    public void switchingReciteStyleKeepsTheUnansweredWord() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.brivetro.student1.view.Basis_recite_words_layout drill = new com.brivetro.student1.view.Basis_recite_words_layout(host);
        java.util.List<com.brivetro.student1.entity.Basis_recite_words> words = new java.util.ArrayList<>();
        for (String[] w : new String[][]{{"big", "大的"}, {"small", "小的"}}) {
            com.brivetro.student1.entity.Basis_recite_words word = new com.brivetro.student1.entity.Basis_recite_words();
            word.setWordText(w[0]);
            word.setMeaningtext(w[1]);
            word.setInterferenceAnswerList(java.util.Arrays.asList("高的", "长的", "老的"));
            words.add(word);
        }
        // The drill is given two words, each with three wrong meanings, then refreshed to show the
        // first word.
        drill.setWords(words, "1", "0");
        drill.refresh();
        // After the switch, the first word is still shown and the error count stays 0.
        drill.setMode("1");
        assertEquals("big", ((TextView) drill.findViewById(R.id.cizuitiyanshitv)).getText().toString());
        assertEquals("错误数  0个", ((TextView) drill.findViewById(R.id.cw)).getText().toString());
    }

    @Test
    public void unitVocabularyOpensDictation() {
        BasicActivity basic = unitPractice("student1");
        // The dialog button starts dictation with type 0.
        basic.findViewById(R.id.btn_dialog).performClick();
        Intent write = started(basic, ListenWriteActivity.class);
        assertEquals(0, write.getIntExtra("type", -1));
        // Running the main looper lets pending work finish. No second dictation may start from it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull("the finished downloads start it once", shadowOf(basic).getNextStartedActivity());
        // the unit's audio is now in Resource/mp3: with the resource host gone, the dictation opens again without fetching it
        com.brivetro.student1.entity.UrlString.TEST_RESOURCE_URL = Backend.base() + "static/gone/";
        basic.findViewById(R.id.btn_dialog).performClick();
        started(basic, ListenWriteActivity.class);
        // Builds the dictation screen from the first intent to check it opens.
        Robolectric.buildActivity(ListenWriteActivity.class, write).setup();
    }

    @Test
    public void unitPracticeHistoryListsTheTestedKnowledgePoints() {
        BasicActivity basic = unitPractice("student1");
        // The right toolbar button opens the history screen.
        basic.findViewById(R.id.basic_tb_right_btn).performClick();
        Intent intent = started(basic, com.brivetro.student1.activity.HistoryActivity.class);
        Activity history = Robolectric.buildActivity(com.brivetro.student1.activity.HistoryActivity.class, intent).setup().get();
        ListView list = history.findViewById(R.id.lv_score_history);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("be动词的用法", ((TextView) row.findViewById(R.id.tv_card_title)).getText().toString());
        // The first row's title and value are 45 for be动词的用法.
        assertEquals("45", ((TextView) row.findViewById(R.id.tv_card_value)).getText().toString());
        // the precise tests' tab lists its sentences by their English text
        history.findViewById(R.id.rb_history_jingzhun).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        View sentence = list.getAdapter().getView(0, null, list);
        assertEquals("Excuse me!", ((TextView) sentence.findViewById(R.id.tv_card_title2)).getText().toString());
    }

    /** Opens 点读经典 from the first tab; its first classic text shows. */
    static BasicActivity classicTexts(String user) {
        new ExamTabTest().grantStorage();
        HomeworkFragment home = home(user);
        tapTool(home, "点读经典");
        Intent intent = started(home.getActivity(), BasicActivity.class);
        // 点读经典 opens BasicActivity with style 0. The first text's title marks the load.
        assertEquals(0, intent.getIntExtra("style", -1));
        BasicActivity basic = tabScreen(intent);
        waitFor(() -> basic.findViewById(R.id.tv_spoken_title) != null
                && "Lesson 1 Excuse me!".equals(((TextView) basic.findViewById(R.id.tv_spoken_title)).getText().toString()));
        return basic;
    }

    /** A micro-lecture list's count event 119 reaching the screen while it is behind another: back, it shows the micro-lecture centre. */
    @Test
    public void microCentreEventWhileCoveredShowsOnReturn() {
        BasicActivity basic = classicTexts("student1");
        // The screen's own controller is the last one tabScreen added, taken from SHOWN.
        org.robolectric.android.controller.ActivityController<BasicActivity> c = SHOWN.get(SHOWN.size() - 1);
        // The screen is paused and stopped before the event is posted, as when it is covered by
        // another screen.
        c.pause().stop();
        // Posts CountEvent(119) on the default EventBus.
        de.greenrobot.event.EventBus.getDefault().post(new com.brivetro.student1.utils.CountEvent(119));
        // Brings the screen back to resumed, then runs the main looper so any work queued on
        // return completes.
        c.restart().start().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The book frame now holds MicroCenterFragment.
        assertTrue(basic.getSupportFragmentManager().findFragmentById(R.id.fl_book_view)
                instanceof com.brivetro.student1.fragment.MicroCenterFragment);
    }

    @Test
    public void classicTextOpensForReadingAloud() {
        BasicActivity basic = classicTexts("student1");
        basic.findViewById(R.id.fragment_start_practice).performClick();
        Intent spoken = started(basic, SpokenBasicActivity.class);
        // The start button passes testId 140010001 and textLevel 20, shown below as 熟练度：20%.
        assertEquals("140010001", spoken.getStringExtra("testId"));
        assertEquals(20, spoken.getIntExtra("textLevel", -1));
        SpokenBasicActivity read = Robolectric.buildActivity(SpokenBasicActivity.class, spoken).setup().get();
        assertEquals("熟练度：20%", ((TextView) read.findViewById(R.id.proficiency_btn)).getText().toString());
    }

    @Test
    public void classicTextReadAloudIsScoredAndListed() {
        BasicActivity basic = classicTexts("student1");
        basic.findViewById(R.id.fragment_start_practice).performClick();
        Intent spoken = started(basic, SpokenBasicActivity.class);
        // The permission and the fake microphone are set before the reading screen is built, since
        // recording starts from that screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        loudMicrophone();
        SpokenBasicActivity read = Robolectric.buildActivity(SpokenBasicActivity.class, spoken).setup().get();
        // Pressing start runs the recording and scoring, which ends by starting the history
        // screen.
        read.findViewById(R.id.start).performClick();
        Intent history = started(read, com.brivetro.student1.activity.HistoryActivity.class);
        // the tone fills the speaking time, so every sentence scores and the level rises to 100
        assertTrue(((java.util.List<?>) history.getSerializableExtra("kwList")).stream().anyMatch(
                k -> "140010001".equals(((com.brivetro.student1.entity.BasicInfo) k).getTestId())
                        && ((com.brivetro.student1.entity.BasicInfo) k).getLevel() == 100));
        // the result screen lists both classic texts with their levels
        ListView scores = Robolectric.buildActivity(com.brivetro.student1.activity.HistoryActivity.class, history)
                .setup().get().findViewById(R.id.lv_score_history);
        // The history screen lists both classic texts.
        waitFor(() -> scores.getAdapter() != null && scores.getAdapter().getCount() == 2);
    }

    @Test
    public void classicTextWithoutParentWeChatAsksToBindIt() {
        // For student2 the start button shows a popup. The drain then checks that no reading
        // screen was started.
        BasicActivity basic = classicTexts("student2");
        basic.findViewById(R.id.fragment_start_practice).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        for (Intent i; (i = shadowOf(basic).getNextStartedActivity()) != null; ) {
            assertTrue(!i.getComponent().getClassName().equals(SpokenBasicActivity.class.getName()));
        }
    }

    @Test
    public void questionTypeMasteryStartsWeakTypePractice() {
        Activity[] screen = new Activity[1];
        knowledgeMastery("student1", screen);
        // the title's menu switches to question-type analysis
        screen[0].findViewById(R.id.tv_title).performClick();
        // The title's popup menu item tv_pop_6 switches the frame to the question-type fragment.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.tv_pop_6).performClick();
        DataAnalysisActivity data = (DataAnalysisActivity) screen[0];
        waitFor(() -> data.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof com.brivetro.student1.fragment.FragmentTopicGrasp
                && data.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView() != null);
        // The fragment's right title button starts the weak-type practice.
        data.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView().findViewById(R.id.title_right).performClick();
        // the questions of the weak type (单项填空, level 40), none of the mastered one (朗读短文)
        java.util.List<String> questions = FreeTabTest.questionIds(started(data, TestActivity.class));
        // The question list must hold 5001 and 7301 but not 5201.
        assertTrue(questions.toString(), questions.containsAll(java.util.List.of("5001", "7301")) && !questions.contains("5201"));
    }

    /**
     * The microphone: a loud tone (16 kHz, 16-bit), as much of it as the test's clock has run since
     * the recording started; it does not move the clock itself.
     */
    static void loudMicrophone() {
        // Keyed weakly by AudioRecord, so each recording gets one source with its own start time
        // and byte count, and sources of dropped recorders can be released. The map is
        // synchronized because reads may come from the recorder's thread.
        java.util.Map<android.media.AudioRecord, org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource> sources =
                java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());   // asked for at every read
        // Installs the provider on ShadowAudioRecord. It stays installed after the test, and
        // AudioRecords read afterwards use it.
        org.robolectric.shadows.ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            // The clock is taken when the source is created, at the record's first read, so
            // elapsed time counts from there.
            final long start = android.os.SystemClock.uptimeMillis();
            long bytes;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // At 16000 samples per second and two bytes per sample, 32 bytes are allowed per
                // elapsed millisecond. After 100 ms, for example, 3200 bytes are allowed: with
                // 3000 already given, a 400-byte read returns 0.
                if (bytes + size > (android.os.SystemClock.uptimeMillis() - start) * 32) {
                    try {
                        // A short real-time sleep so a reader that retries at once does not spin
                        // while waiting for the clock.
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that sleep cleared, so the reading thread
                        // can still see it.
                        Thread.currentThread().interrupt();
                    }
                    // Zero bytes tells the reader that nothing is available yet.
                    return 0;
                }
                // Writes 16-bit little-endian samples, low byte first. An odd last byte in the
                // buffer is left unwritten.
                for (int i = 0; i + 1 < size; i += 2) {
                    // The sample index (bytes + i) / 2 uses integer division. It feeds a 440 Hz
                    // sine at 16000 samples per second with amplitude 8000. For example, index 9
                    // gives 8000 · sin(2π · 440 · 9 / 16000) ≈ 7999.
                    short v = (short) (8000 * Math.sin((bytes + i) / 2 * 2 * Math.PI * 440 / 16000));
                    data[offset + i] = (byte) v;
                    data[offset + i + 1] = (byte) (v >> 8);
                }
                // Advances by the full requested size, so the next call's phase continues from
                // where this one stopped.
                bytes += size;
                return size;
            }
        }));
    }
}
