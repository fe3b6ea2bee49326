package com.brivetro.student1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.utils.ServerConfig;
import com.brivetro.student1.utils.StudyTimeoutManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Runs the app in Robolectric against the stand-in backend on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Classes that drop a tap within a second of the last one, timed by a static field. */
    private static final String[] TAP_FILTERS = {"app.adapter.CompositionCourseAdapter", "app.adapter.CompositionHomeworkAdapter",
            "app.adapter.CompositionListAdapter", "app.adapter.CompositionRecordAdapter", "app.adapter.CompositionRecordAdapter2",
            "app.adapter.CompositionWordAdapter", "app.adapter.CorrectRecordAdapter", "app.adapter.HomeworkAdapter",
            "app.adapter.HomeworkListAdapter", "app.adapter.HomeworkListAdapter2", "app.adapter.HomeworkListAdapter3",
            "app.adapter.HomeworkPracticeAdapter", "app.adapter.HomeworkRecordAdapter", "app.adapter.KnowledgeAdapter5",
            "app.adapter.PaperListAdapter", "app.adapter.PaperListAdapter3", "app.adapter.PaperListAdapter4",
            "app.adapter.PracticeDetailAdapter", "app.adapter.PracticeRecordAdapter2", "app.adapter.SixInterfacesAdapter",
            "app.adapter.VocabularyAdapter", "app.adapter.VocabularyAdapter2", "app.adapter.WordListAdapter",
            "com.brivetro.student1.activity.TestActivity", "com.brivetro.student1.fragment.ListeningClassroomFragment",
            "com.brivetro.student1.view.GradeClassDialog", "com.brivetro.student1.view.GradeClassPicker"};

    @Before
    public void pointAppAtBackend() throws Exception {
        // a device with storage to spare
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        // a fresh process: no rest reminder left open by an earlier test's study time
        ActivityManager.isActive = false;
        StudyTimeoutManager.restDialogShowing = false;
        // no tap within the last second: the tap filters' static times outlive a test here, and each test's clock starts anew
        for (String tapFilter : TAP_FILTERS) {
            java.lang.reflect.Field last = Class.forName(tapFilter).getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        }
        Backend.stop();
        Backend.start();
        ServerConfig.useBase(Backend.base());
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another screen and returns its intent. */
    public static Intent nextStarted(Activity from) {
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        return got[0];
    }
}
