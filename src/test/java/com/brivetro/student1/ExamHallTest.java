package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivetro.student1.activity.EducationQualityActivity;
import com.brivetro.student1.activity.SpeakImtateActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.entity.ClassPaperInfomation;
import com.brivetro.student1.fragment.FragmentExWritten;
import com.brivetro.student1.fragment.FragmentExaminationHall;
import com.brivetro.student1.fragment.FragmentSpeak;
import com.brivetro.student1.utils.SpokenManager;
import com.brivetro.student1.utils.TestSpeakItemStruct;
import com.brivetro.student1.utils.TestStruct;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The older exam hall and its paper-package screen, started on their own by a logged-in user. */
public class ExamHallTest extends AppTest {

    /** A speaking paper package lists its papers from the server; 开始练习 on one passes the module check and opens its test. */
    @Test
    public void speakingPackageListsItsPapers() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        RuntimeEnvironment.getApplication().getSharedPreferences("packMessage", 0).edit()
                .putString("type", "book_rt").putInt("mode", 0).commit();
        SpeakImtateActivity pack = WangxiaoTest.start(SpeakImtateActivity.class, new Intent()
                .putExtra("Speak", "syn").putExtra("GradeId", "13").putExtra("pid", "11").putExtra("packName", "七年级上册同步模拟卷"));
        assertEquals("七年级上册同步模拟卷", ((TextView) pack.findViewById(R.id.tv_unit)).getText().toString());
        ListView list = ((PullToRefreshListView) pack.findViewById(R.id.listView)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        ListAdapter papers = list.getAdapter();
        int found = 0;
        for (int i = 0; i < papers.getCount(); i++) {
            if (papers.getItem(i) instanceof ClassPaperInfomation) {
                found++;
            }
        }
        assertEquals(2, found);
        papers.getView(0, null, list).findViewById(R.id.detail_text).performClick();
        assertEquals("101", ExamTabTest.started(pack, TestActivity.class).getBundleExtra("testBundle").getString("PaperId"));
    }

    /** A written paper package lists the papers of its own package (pid), not of the grade. */
    @Test
    public void writtenPackageListsItsPapers() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        RuntimeEnvironment.getApplication().getSharedPreferences("packMessage", 0).edit()
                .putString("type", "book_bs").putInt("mode", 0).commit();
        SpeakImtateActivity pack = WangxiaoTest.start(SpeakImtateActivity.class, new Intent()
                .putExtra("Speak", "syn").putExtra("GradeId", "13").putExtra("pid", "11").putExtra("packName", "七年级上册同步模拟卷"));
        ListView list = pack.findViewById(R.id.lv_paper);
        waitFor(() -> settled());
        assertTrue(list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("101", ((ClassPaperInfomation) list.getAdapter().getItem(0)).getPaperId());
    }

    /** A written package reloaded with fewer papers than the row last opened expands its first paper. */
    @Test
    @SuppressWarnings("unchecked")
    public void writtenPackageReloadedShorterExpandsItsFirstPaper() throws Exception {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        RuntimeEnvironment.getApplication().getSharedPreferences("packMessage", 0).edit()
                .putString("type", "book_bs").putInt("mode", 0).commit();
        org.robolectric.android.controller.ActivityController<SpeakImtateActivity> shown = Robolectric.buildActivity(SpeakImtateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpeakImtateActivity.class)
                        .putExtra("Speak", "syn").putExtra("GradeId", "13").putExtra("pid", "11").putExtra("packName", "七年级上册同步模拟卷")).setup();
        SpeakImtateActivity pack = shown.get();
        ListView list = pack.findViewById(R.id.lv_paper);
        waitFor(() -> settled());
        // 考察范围 of the second paper keeps its row
        list.getAdapter().getView(1, null, list).findViewById(R.id.scope_text).performClick();
        // the package now holds its first paper only, and a finished homework reloads the list
        java.lang.reflect.Field field = backend.Backend.class.getDeclaredField("HANDLERS");
        field.setAccessible(true);
        java.util.Map<String, backend.Backend.Handler> handlers = (java.util.Map<String, backend.Backend.Handler>) field.get(null);
        backend.Backend.Handler papers = handlers.get("getPaperByPackage");
        handlers.put("getPaperByPackage", c -> {
            com.google.gson.JsonObject out = papers.handle(c).getAsJsonObject();
            out.getAsJsonArray("paperList").remove(1);
            return out;
        });
        // the count event as the bus hands it to this screen only: earlier tests' screens still listen
        ((com.brivetro.student1.fragment.FragmentWrittenImitate) pack.getSupportFragmentManager().findFragmentById(R.id.speak_class_activity))
                .onEventMainThread(new com.brivetro.student1.utils.CountEvent(0));
        waitFor(() -> settled());
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(((ClassPaperInfomation) list.getAdapter().getItem(0)).isShow());
        shown.pause().stop().destroy();
    }

    /** The hall opens on the speaking hall and its switch changes to the written hall. */
    @Test
    public void hallSwitchesFromSpeakingToWritten() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentExaminationHall hall = new FragmentExaminationHall();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hall).commitNow();
        waitFor(() -> hall.getChildFragmentManager().findFragmentById(R.id.vp_fragment_written) instanceof FragmentSpeak);
        hall.getView().findViewById(R.id.iv_change).performClick();
        waitFor(() -> hall.getChildFragmentManager().findFragmentById(R.id.vp_fragment_written) instanceof FragmentExWritten);
        assertEquals("笔试考场", ((TextView) hall.getView().findViewById(R.id.tv_title)).getText().toString());
    }

    /** The education-quality screen lists the city's listening papers, each row laid out with its name; 开始 opens the paper's test. */
    @Test
    public void educationQualityListsTheCitysPapers() {
        HomeworkTabTest.home("student1");
        EducationQualityActivity papers = WangxiaoTest.start(EducationQualityActivity.class, new Intent());
        ListView list = papers.findViewById(R.id.test_list);
        waitFor(() -> list.getChildCount() == 2 && list.getChildAt(0).getHeight() > 0);
        assertEquals("七年级上册听力同步卷（一）", ((TextView) list.getChildAt(0).findViewById(R.id.test_papername_text)).getText().toString());
        waitFor(() -> ((TextView) list.getChildAt(0).findViewById(R.id.test_paper_scoretext)).getText().toString().startsWith("试卷总分"));
        // the paper's questions, listed in the content database (ts_papers_tests), are checked for resources before the test opens
        list.getChildAt(0).findViewById(R.id.test_paper_beginbutton).performClick();
        assertEquals("301", ExamTabTest.started(papers, TestActivity.class).getBundleExtra("testBundle").getString("PaperId"));
    }

    /** The spoken exam simulation, started again once its first start has its task and records, starts again. */
    @Test
    public void spokenExamSimulationStartsAgain() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        HomeworkTabTest.loudMicrophone();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        android.webkit.WebView web = new android.webkit.WebView(host);
        SpokenManager spoken = new SpokenManager(host);
        spoken.getWebview(web);
        TestStruct paper = new TestStruct();
        paper.settestSpeakItemStruct(java.util.List.of(new TestSpeakItemStruct()));
        spoken.setTeststruct(paper);
        spoken.SpeakExamination("5201", 60000);
        // the task id came back and the recording started
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        spoken.SpeakExamination("5201", 60000);
        spoken.ReleaseSpokenExercise();
    }
}
