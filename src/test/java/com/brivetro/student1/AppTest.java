package com.brivetro.student1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.utils.ServerConfig;
import com.brivetro.student1.utils.StudyTimeoutManager;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Backend;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.xutils.x;

/** Runs the app in Robolectric against the stand-in backend on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Classes that drop a tap within a second of the last one, timed by a static field. */
    private static final String[] TAP_FILTERS = {"app.adapter.CompositionCourseAdapter", "app.adapter.CompositionHomeworkAdapter",
            "app.adapter.CompositionListAdapter", "app.adapter.CompositionRecordAdapter", "app.adapter.CompositionPracticeRecordAdapter",
            "app.adapter.CompositionWordAdapter", "app.adapter.CorrectRecordAdapter", "app.adapter.HomeworkAdapter",
            "app.adapter.HomeworkListAdapter", "app.adapter.HomeworkListAdapter2", "app.adapter.HomeworkAttemptAdapter",
            "app.adapter.HomeworkPracticeAdapter", "app.adapter.HomeworkRecordAdapter", "app.adapter.KnowledgeAdapter5",
            "app.adapter.PaperListAdapter", "app.adapter.PaperListAdapter3", "app.adapter.PaperListAdapter4",
            "app.adapter.PracticeDetailAdapter", "app.adapter.PracticeRecordAdapter2", "app.adapter.SixInterfacesAdapter",
            "app.adapter.VocabularyAdapter", "app.adapter.AntonymAdapter", "app.adapter.WordListAdapter",
            "com.brivetro.student1.activity.TestActivity", "com.brivetro.student1.fragment.ListeningClassroomFragment",
            "com.brivetro.student1.view.GradeClassDialog", "com.brivetro.student1.view.GradeClassPicker"};

    /** Rx's io threads (the app's Retrofit requests), counting the tasks handed to them until each has run. */
    private static final AtomicInteger RX_IO_TASKS = new AtomicInteger();
    private static final ExecutorService RX_IO_THREADS = Executors.newCachedThreadPool();
    private static final Scheduler RX_IO = Schedulers.from(task -> {
        RX_IO_TASKS.incrementAndGet();
        RX_IO_THREADS.execute(() -> {
            try {
                task.run();
            } finally {
                RX_IO_TASKS.decrementAndGet();
            }
        });
    });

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
        RxJavaPlugins.setIoSchedulerHandler(io -> RX_IO);
        Backend.stop();
        Backend.start();
        ServerConfig.useBase(Backend.base());
    }

    /**
     * Ends the test with none of its requests in flight: a reply posted to the main looper after the test
     * would run in the next test's setup, on this test's windows. Waits until the xUtils stand-in's and Rx's
     * requests have posted their replies, ends Glide's loads, then stops the stand-in backend. The replies
     * are not run: Robolectric clears the main looper before the next test, and running them would send
     * more requests after the test.
     */
    @After
    public void settleRequests() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (x.http().inFlight() > 0 || RX_IO_TASKS.get() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests still in flight");
            }
            Thread.sleep(5);
        }
        Glide.tearDown();
        Backend.stop();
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

    /** No request in flight and no reply waiting on the main looper: a list shows its last reply. */
    static boolean settled() {
        return x.http().inFlight() == 0 && RX_IO_TASKS.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Waits until the activity starts another screen and returns its intent. */
    public static Intent nextStarted(Activity from) {
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        return got[0];
    }
}
