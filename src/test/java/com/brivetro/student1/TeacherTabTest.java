/*
 * Drives the 名师 tab's screens end to end against the Backend. Each test logs a seeded student in
 * through LoginTest.typeAndLogin, builds screens with Robolectric, taps their views and follows
 * each started intent into the next screen with open or screen. Screens load asynchronously, so
 * steps poll with waitFor until views or adapters fill before asserting. Results are checked both
 * on screen and in Backend.store() tables such as orders, recordMarks, recordHistory and
 * competitionScores. Helpers chain these steps: firstLesson feeds orderFirstLesson,
 * competitionCentre feeds competitionRow, and row, text and findFirst read views.
 */
package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.activity.ClassroomRecordDetailActivity;
import com.brivetro.student1.activity.CompetitionAwardRecordActivity;
import com.brivetro.student1.activity.CompetitionCenterActivity;
import com.brivetro.student1.activity.CompetitionUrlActivity;
import com.brivetro.student1.activity.CompetitionDetailActivity;
import com.brivetro.student1.activity.PlanupActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.activity.DoublePreviewOrPlayActivity;
import com.brivetro.student1.activity.DoubleTeacherClassActivity;
import com.brivetro.student1.activity.FamousRecordCourseActivity;
import com.brivetro.student1.activity.LiveCoursewareActivity;
import com.brivetro.student1.activity.MicroCenterActivity;
import com.brivetro.student1.fragment.MicroLectureFragment;
import com.brivetro.student1.fragment.MicroCenterPhoneticSymbolFragment;
import com.brivetro.student1.activity.MyClassroomActivity;
import com.brivetro.student1.activity.FamousTeacherSubscribedActivity;
import com.brivetro.student1.activity.MyOrderActivity;
import com.brivetro.student1.activity.OrderDetailActivity;
import com.brivetro.student1.activity.RecordOrderPaymentActivity;
import com.brivetro.student1.activity.RecordCourseDetailActivity;
import com.brivetro.student1.activity.RecordCourseSynopsisActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.view.CompetitionDialog;
import com.brivetro.student1.view.CoursePayDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import backend.Backend;

/** The 名师 tab: recorded courses, competitions, classroom, micro-lectures. */
public class TeacherTabTest extends AppTest {

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Shortcut for callers that need the activity rather than its lifecycle controller.
        return screen(type, intent).get();
    }

    static <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        // Fails at once, naming the expected class, when the app started some other screen; setup
        // then runs create, start and resume and makes the screen visible.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Logs in and opens the recorded courses the way HomeFragment's tvFamous does (no extras). */
    static FamousRecordCourseActivity recordedCourses(String user) {
        // Only the logged-in session matters here, so the intent the login screen started is taken
        // and dropped.
        nextStarted(LoginTest.typeAndLogin(user, "123456"));
        // No intent is passed, so the screen's getIntent holds no extras.
        return Robolectric.buildActivity(FamousRecordCourseActivity.class).setup().get();
    }

    /** From the list to the first lesson of the first course set. */
    static RecordCourseDetailActivity firstLesson(String user) {
        FamousRecordCourseActivity famous = recordedCourses(user);
        RecyclerView list = famous.findViewById(R.id.recordCourseRecycleView);
        // The course list arrives from the backend after setup, so at this point the adapter may
        // still be absent or empty.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates view holders only during a layout pass; measuring unspecified and
        // laying it out at 1000 by 4000 makes the first rows exist, so
        // findViewHolderForAdapterPosition does not return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row tap starts the synopsis screen, and open rebuilds it from that intent so its
        // extras name the chosen set.
        RecordCourseSynopsisActivity synopsis = open(RecordCourseSynopsisActivity.class, nextStarted(famous));
        ListView lessons = synopsis.findViewById(R.id.content_list);
        // The first set is expected to hold three lessons; waiting for the exact count avoids
        // tapping a half-filled list.
        waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == 3);
        // With a null view, performItemClick still calls the list's item click listener for
        // position 0.
        lessons.performItemClick(null, 0, 0);
        RecordCourseDetailActivity detail = open(RecordCourseDetailActivity.class, nextStarted(synopsis));
        // A non-empty teacher name shows that the lesson details have loaded.
        waitFor(() -> ((TextView) detail.findViewById(R.id.teacherNameTv)).length() > 0);
        return detail;
    }

    /** Orders the first lesson through its pay dialog and returns the order's id. */
    static String orderFirstLesson(RecordCourseDetailActivity detail) {
        detail.findViewById(R.id.buySingleTv).performClick();
        // Both checks are needed: the latest dialog may be an older one, or the pay dialog may
        // exist but not yet be shown.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoursePayDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.course_btn_pay).performClick();
        // Waiting for the dialog to close gives the order time to reach the store before the store
        // is read.
        waitFor(() -> !pay.isShowing());
        // The first lesson is course 101, so the first stored order with that record_course_id is
        // the one just placed; its id comes back as a string.
        return Backend.store().first("orders", "record_course_id", "101").get("id").getAsString();
    }

    @Test
    public void unpaidOrderIsPaidFromMyOrdersAndStaysOpenWhenPaymentIsCancelled() {
        RecordCourseDetailActivity detail = firstLesson("student1");
        String id = orderFirstLesson(detail);
        // MyOrderActivity takes no extras and lists the logged-in student's orders; exactly one
        // row is expected, the order just placed.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.rv_order_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // A fresh order shows 待付款, awaiting payment.
        assertTrue(((TextView) row.itemView.findViewById(R.id.status_text)).getText().toString().contains("待付款"));
        row.itemView.findViewById(R.id.width_order_item).performClick();
        Intent toDetail = nextStarted(orders);
        // The row passes the stored order id as the orderId extra.
        assertEquals(id, toDetail.getStringExtra("orderId"));
        OrderDetailActivity order = open(OrderDetailActivity.class, toDetail);
        RecyclerView content = order.findViewById(R.id.order_content_list);
        waitFor(() -> content.getAdapter() != null);
        // The action bar holding the pay button is shown for this unpaid order.
        assertTrue(order.findViewById(R.id.action_bar).isShown());
        order.findViewById(R.id.pay_button).performClick();
        RecordOrderPaymentActivity payment = open(RecordOrderPaymentActivity.class, nextStarted(order));
        // Chooses the zfb option and then the pay row; the backend later stores this choice as
        // pay_type AliPay.
        payment.findViewById(R.id.record_activity_order_payment_zfb_checkbox).performClick();
        payment.findViewById(R.id.record_activity_order_payment_pay_layout).performClick();
        // The flow is expected to end with the toast 支付已取消, payment cancelled.
        waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = Backend.store().first("orders", "id", id);
        assertEquals("AliPay", stored.get("pay_type").getAsString());
        // The chosen payment type is saved, but status stays 1, the unpaid state that the list
        // showed as 待付款.
        assertEquals("1", stored.get("status").getAsString());
    }

    @Test
    public void boughtLessonStaysLockedWhileUnpaid() {
        RecordCourseDetailActivity detail = firstLesson("student1");
        // Before any order exists, the buy button shows and the player is hidden.
        assertTrue(detail.findViewById(R.id.buySingleTv).isShown());
        assertFalse(detail.findViewById(R.id.recordPlayer).isShown());
        orderFirstLesson(detail);
        // Ordering through the pay dialog creates exactly one order, left at status 1.
        assertEquals(1, Backend.store().find("orders", "record_course_id", "101").size());
        assertEquals("1", Backend.store().first("orders", "record_course_id", "101").get("status").getAsString());
        // the order is unpaid: the lesson still offers to buy and plays nothing
        RecordCourseDetailActivity again = Robolectric.buildActivity(RecordCourseDetailActivity.class, detail.getIntent()).setup().get();
        // The rebuilt screen, opened with the same intent, has to load its details again before
        // its buttons are checked.
        waitFor(() -> ((TextView) again.findViewById(R.id.teacherNameTv)).length() > 0);
        assertTrue(again.findViewById(R.id.buySingleTv).isShown());
        assertFalse(again.findViewById(R.id.recordPlayer).isShown());
    }

    /** The course set screen as the list and HomeFragment open it. */
    static RecordCourseSynopsisActivity courseSet(int id) {
        // The set id goes in groupCourse and imageUrl stays empty; the tests below use 12 as a
        // free set and 11 as a paid one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordCourseSynopsisActivity.class);
        intent.putExtra("groupCourse", id);
        intent.putExtra("imageUrl", "");
        RecordCourseSynopsisActivity synopsis = Robolectric.buildActivity(RecordCourseSynopsisActivity.class, intent).setup().get();
        ListView lessons = synopsis.findViewById(R.id.content_list);
        // Only the adapter's presence is awaited, because the lesson count differs from set to
        // set.
        waitFor(() -> lessons.getAdapter() != null);
        return synopsis;
    }

    @Test
    public void freeSetIsSubscribedButPaidSetAsksForPayment() {
        // student2 is user_id 1002 in the store queries below.
        nextStarted(LoginTest.typeAndLogin("student2", "123456"));
        RecordCourseSynopsisActivity free = courseSet(12);
        TextView subscribe = free.findViewById(R.id.subscribe_button);
        subscribe.performClick();
        // The button text turns to 已订阅全套课程, whole set subscribed, when the subscription succeeds.
        waitFor(() -> "已订阅全套课程".equals(subscribe.getText().toString()));
        assertFalse(subscribe.isEnabled());
        // The subscription is recorded as one recordMarks row for the user.
        assertEquals(1, Backend.store().find("recordMarks", "user_id", "1002").size());
        FamousRecordCourseActivity famous = Robolectric.buildActivity(FamousRecordCourseActivity.class).setup().get();
        famous.findViewById(R.id.recordCourseSubscribed).performClick();
        // The subscribed-courses screen then lists exactly that one set.
        FamousTeacherSubscribedActivity mine = open(FamousTeacherSubscribedActivity.class, nextStarted(famous));
        RecyclerView sets = mine.findViewById(R.id.subscribedCourseRecycleView);
        waitFor(() -> sets.getAdapter() != null);
        assertEquals(1, sets.getAdapter().getItemCount());

        RecordCourseSynopsisActivity paid = courseSet(11);
        // A paid set answers the same button with the pay dialog.
        paid.findViewById(R.id.subscribe_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoursePayDialog && ShadowDialog.getLatestDialog().isShowing());
        // Showing the dialog alone writes nothing: the user still has one mark and no order.
        assertEquals(1, Backend.store().find("recordMarks", "user_id", "1002").size());
        assertTrue(Backend.store().find("orders", "user_id", "1002").isEmpty());
    }

    /** The lesson screen lays out every lesson of its course, and a tap on the third opens it. */
    @Test
    public void lessonListShowsEveryLesson() {
        RecordCourseDetailActivity detail = firstLesson("student1");
        // The lesson screen has its own list of the course's lessons, separate from the synopsis
        // list.
        ListView lessons = detail.findViewById(R.id.courseContentLv);
        waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == 3);
        // Idling the main looper lets the ListView lay out its rows, which getChildCount and
        // getBottom depend on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, lessons.getChildCount());
        // All three rows fit inside the list's height, so none is cut off or scrolled away.
        assertTrue(lessons.getChildAt(2).getBottom() <= lessons.getHeight());
        // Passing the real row view, its position and its item id taps the third lesson the way a
        // finger would.
        lessons.performItemClick(lessons.getChildAt(2), 2, lessons.getItemIdAtPosition(2));
        // The title switches to the third lesson, whose title ends in 非谓语动词.
        waitFor(() -> ((TextView) detail.findViewById(R.id.titleTv)).getText().toString().endsWith("非谓语动词"));
    }

    /** A subscribed lesson opens on its player; playing it sends its play history; turned sideways it plays fullscreen. */
    @Test
    public void subscribedLessonPlaysAndIsRecordedAsWatched() throws Exception {
        nextStarted(LoginTest.typeAndLogin("student2", "123456"));
        RecordCourseSynopsisActivity free = courseSet(12);
        TextView subscribe = free.findViewById(R.id.subscribe_button);
        subscribe.performClick();
        // The disabled button shows the subscription has gone through before a lesson is opened.
        waitFor(() -> !subscribe.isEnabled());
        ListView lessons = free.findViewById(R.id.content_list);
        lessons.performItemClick(null, 0, 0);
        // The controller is kept because the orientation changes below need it.
        ActivityController<RecordCourseDetailActivity> screen = screen(RecordCourseDetailActivity.class, nextStarted(free));
        RecordCourseDetailActivity detail = screen.get();
        // For a subscribed lesson, the player becomes visible once the lesson loads.
        waitFor(() -> detail.findViewById(R.id.recordPlayer).isShown());
        assertEquals("元音", ((TextView) detail.findViewById(R.id.recordPlayer).findViewById(R.id.title)).getText().toString());
        // the player plays only the lesson's video on the resource host, which serves it
        String url = Backend.base() + "static/book/micro_lecture/mp4/3bba881626b6fd0ddc16d965d04675b3.mp4";
        // A real HTTP request to the backend's resource path confirms the file is served with
        // status 200.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
        // Robolectric's media player shadow needs media info for each data source; this gives the
        // URL a 60000 ms duration and no preparation delay so playback can start.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        detail.findViewById(R.id.recordPlayer).findViewById(R.id.start_icon).performClick();
        // Starting playback makes the app send a play record, which is awaited here; course_id 111
        // is the lesson played.
        waitFor(() -> Backend.store().first("recordHistory", "user_id", "1002") != null);
        assertEquals("111", Backend.store().first("recordHistory", "user_id", "1002").get("course_id").getAsString());
        // the same screen fills with the player in landscape, and upright the page shows again below it
        View player = detail.findViewById(R.id.recordPlayer);
        View page = detail.findViewById(R.id.appBarLayout);
        LiveTest.turn(screen, "+land");
        // The same activity instance remains, so the screen handles the rotation itself rather
        // than being recreated, and the page around the player is hidden.
        assertTrue(screen.get() == detail && !page.isShown());
        // In landscape the player takes the full width and height of the window.
        assertEquals(detail.getWindow().getDecorView().getWidth(), player.getWidth());
        assertEquals(detail.getWindow().getDecorView().getHeight(), player.getHeight());
        LiveTest.turn(screen, "+port");
        assertTrue(page.isShown() && player.isShown());
        // Upright, the page starts exactly where the player ends.
        assertEquals(player.getBottom(), page.getTop());
    }

    /** A row of the list adapter, made for reading. */
    static View row(android.widget.ListAdapter adapter, int position) {
        // A null convertView forces a new row, and the throwaway FrameLayout serves as the parent
        // for inflation; the row is never attached to a window.
        return adapter.getView(position, null, new android.widget.FrameLayout(RuntimeEnvironment.getApplication()));
    }

    static String text(View row, int id) {
        // A missing id fails with NullPointerException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A student who answered only the first question of the task: the second shows a blank answer beside its key. */
    @Test
    public void classroomTaskShowsAQuestionLeftUnansweredBlank() {
        nextStarted(LoginTest.typeAndLogin("student2", "123456"));
        ListView questions = classroomAnswers();
        // Rows are read from the nested question adapter: the first question shows B, while the
        // second shows the label followed by two spaces and nothing, beside key A.
        assertEquals("我的答案  B", text(row(questions.getAdapter(), 0), R.id.my_answer_view));
        assertEquals("我的答案  ", text(row(questions.getAdapter(), 1), R.id.my_answer_view));
        assertEquals("正确答案  A", text(row(questions.getAdapter(), 1), R.id.correct_answer_view));
    }

    /** The questions of the class's task opened from the classroom list, with the student's answers. */
    static ListView classroomAnswers() {
        // Opens the first task in the classroom list and then its detail screen; a login must
        // already have happened.
        MyClassroomActivity classroom = Robolectric.buildActivity(MyClassroomActivity.class).setup().get();
        RecyclerView list = classroom.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.base_layout).performClick();
        ClassroomRecordDetailActivity detail = open(ClassroomRecordDetailActivity.class, nextStarted(classroom));
        ListView tests = detail.findViewById(R.id.listView);
        waitFor(() -> tests.getAdapter() != null);
        // Each test row holds a nested ListView of its questions; it is taken from a detached row
        // built by row, so its adapter can be read without layout.
        return row(tests.getAdapter(), 0).findViewById(R.id.answer_list);
    }

    @Test
    public void classroomTaskShowsMyAnswersAgainstTheKeyAndTheClassCounts() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        MyClassroomActivity classroom = Robolectric.buildActivity(MyClassroomActivity.class).setup().get();
        RecyclerView list = classroom.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        // student1's class has exactly one task, and that task holds one test.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        View task = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Unit 1 课堂听力练习", text(task, R.id.tv_class_title));
        task.findViewById(R.id.base_layout).performClick();
        ClassroomRecordDetailActivity detail = open(ClassroomRecordDetailActivity.class, nextStarted(classroom));
        ListView tests = detail.findViewById(R.id.listView);
        waitFor(() -> tests.getAdapter() != null);
        assertEquals(1, tests.getAdapter().getCount());
        ListView questions = row(tests.getAdapter(), 0).findViewById(R.id.answer_list);
        View first = row(questions.getAdapter(), 0);
        // The first question's answer B matches key B, while the second's C misses key A.
        assertEquals("我的答案  B", text(first, R.id.my_answer_view));
        assertEquals("正确答案  B", text(first, R.id.correct_answer_view));
        // The pie chart of the class's answer counts is visible on the question row.
        assertTrue(first.findViewById(R.id.pie_chart).getVisibility() == View.VISIBLE);
        View second = row(questions.getAdapter(), 1);
        assertEquals("我的答案  C", text(second, R.id.my_answer_view));
        assertEquals("正确答案  A", text(second, R.id.correct_answer_view));
    }
    @Test
    public void doubleTeacherLessonOpensItsMaterialAndAnEndedLessonWithoutRecordingSaysSo() {
        // the student's class 1, synced at login
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        DoubleTeacherClassActivity lessons = Robolectric.buildActivity(DoubleTeacherClassActivity.class).setup().get();
        RecyclerView list = lessons.findViewById(R.id.recycler_view);
        // Two lessons are expected: the ended one at position 0 and one not yet begun at position
        // 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        View ended = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Unit 1 双师阅读课", text(ended, R.id.tv_course_title));
        assertEquals("已结束", text(ended, R.id.tv_status));
        // The date, start time and end time appear together on one line.
        assertEquals("2024-09-12 10:00-10:45", text(ended, R.id.tv_time));
        // the lesson not yet begun has no materials
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_enter).performClick();
        // The toast reads 该课程暂无课件, no courseware for this lesson.
        assertEquals("该课程暂无课件", ShadowToast.getTextOfLatestToast());
        ended.findViewById(R.id.tv_watch_back).performClick();
        // Replay of an ended lesson without a recording only shows a toast asking the student to
        // wait for the upload within 24 hours.
        assertEquals("请耐心等待，录播回放将于课后24小时内上传", ShadowToast.getTextOfLatestToast());
        ended.findViewById(R.id.tv_enter).performClick();
        // Entering the ended lesson opens its courseware list.
        LiveCoursewareActivity courseware = open(LiveCoursewareActivity.class, nextStarted(lessons));
        RecyclerView materials = courseware.findViewById(R.id.rv_courseware);
        materials.measure(0, 0);
        materials.layout(0, 0, 1000, 4000);
        View material = materials.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1. 阅读课讲义", text(material, R.id.tv_tab_drawer_name));
        // The download button on the first material opens the preview screen.
        material.findViewById(R.id.btn_tab_drawer_download).performClick();
        DoublePreviewOrPlayActivity preview = open(DoublePreviewOrPlayActivity.class, nextStarted(courseware));
        // The preview's WebView is found by type, searching down from the decor view.
        android.webkit.WebView web = findFirst(preview.getWindow().getDecorView(), android.webkit.WebView.class);
        // The material loads as an HTML page from the backend's static path.
        assertEquals(Backend.base() + "static/double/unit1-reading.html", shadowOf(web).getLastLoadedUrl());
    }

    /** A student in no class is told so by the double-teacher lessons. */
    @Test
    public void doubleTeacherLessonsOfAStudentInNoClassSaySo() {
        // Clearing class_id before login leaves the student without a class when the lessons
        // screen loads.
        Backend.store().user(1002).addProperty("class_id", "");
        nextStarted(LoginTest.typeAndLogin("student2", "123456"));
        Robolectric.buildActivity(DoubleTeacherClassActivity.class).setup();
        // The screen reports 暂未加入班级, not in a class yet, through a toast.
        waitFor(() -> "暂未加入班级".equals(ShadowToast.getTextOfLatestToast()));
    }

    static <V extends View> V findFirst(View root, Class<V> type) {
        // Depth-first search in child order: the root itself is checked first, then each subtree
        // in turn, returning the first match or null when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in and opens the competition centre as the 名师 tab and the promo button do (no extras), rules closed. */
    static ActivityController<CompetitionCenterActivity> competitionCentre(String user) {
        nextStarted(LoginTest.typeAndLogin(user, "123456"));
        // starting needs storage (all-files access on this device)
        ShadowEnvironment.addExternalDir("emulated");
        MainScreenTest.allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // The centre opens with its rules dialog showing, and that dialog has to be closed before
        // the list is used.
        ActivityController<CompetitionCenterActivity> screen = Robolectric.buildActivity(CompetitionCenterActivity.class).setup();
        CompetitionCenterActivity centre = screen.get();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof CompetitionDialog && rules.isShowing());
        rules.findViewById(R.id.close_img).performClick();
        RecyclerView list = centre.findViewById(R.id.recycler_view);
        // Three competitions are expected, read by later tests at positions 0, 1 and 2: the
        // running one, the one for paid students and the ended one.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return screen;
    }

    static View competitionRow(CompetitionCenterActivity centre, int position) {
        // The list is measured and laid out on every call, so the holders match the adapter's
        // current data, which changes when the list reloads.
        RecyclerView list = centre.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void competitionIsStartedAnsweredSubmittedAndItsScoreListed() {
        ActivityController<CompetitionCenterActivity> screen = competitionCentre("student1");
        CompetitionCenterActivity centre = screen.get();
        View running = competitionRow(centre, 0);
        assertEquals("英语听说竞赛 初赛", text(running, R.id.tv_pass_name));
        // 比赛剩余次数 is the number of attempts left; three remain before starting.
        assertEquals("比赛剩余次数：3", text(running, R.id.tv_remaintime));
        running.findViewById(R.id.layout_pass_item).performClick();
        // Tapping the row opens the detail screen, whose web view loads the competition's page
        // from the backend.
        CompetitionDetailActivity detail = open(CompetitionDetailActivity.class, ExamTabTest.started(centre, CompetitionDetailActivity.class));
        assertEquals(Backend.base() + "static/competition/1.html",
                shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("开始竞赛", text(running, R.id.tv_pass_button));
        running.findViewById(R.id.tv_pass_button).performClick();
        Intent toTest = ExamTabTest.started(centre, TestActivity.class);
        // The centre puts testMode -1 into testBundle for a competition attempt.
        assertEquals(-1, toTest.getBundleExtra("testBundle").getInt("testMode"));
        // The centre is paused and stopped here and resumed later, matching what happens while the
        // test screen covers it.
        screen.pause().stop();
        TestActivity test = open(TestActivity.class, toTest);
        waitFor(() -> test.findViewById(R.id.btn_summit) != null);
        // The test screen is driven through its methods: sub-type 2102, then the key am and is,
        // then moves to questions 1 and 2.
        test.getSubType("2102");
        test.getTrueAns(new String[]{"am", "is"});
        test.indexChanged(1);
        test.indexChanged(2);
        test.findViewById(R.id.btn_summit).performClick();
        // Submitting opens a popup, and its 保存答案, save answers, button is chosen.
        ExamTabTest.clickPopupButton("保存答案");
        // The answers sent back are am and are, one matching the key and one not; this call saves
        // them.
        test.callback2Android(new String[]{"1#!#0#!#am", "1#!#0#!#are"});
        // The screen shows 练习记录保存成功, record saved, and finishes.
        waitFor(() -> "练习记录保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(test.isFinishing());
        JsonObject attempt = Backend.store().first("competitionScores", "competition_id", "1");
        assertEquals("1001", attempt.get("user_id").getAsString());
        // The stored attempt belongs to user 1001, student1, with a score of 5.0.
        assertEquals(5.0, attempt.get("score").getAsDouble(), 0.01);
        // back on the list, the attempt is counted and its score listed
        screen.restart().start().resume();
        // Once the centre resumes, it reloads the list; one attempt has been used, leaving two.
        waitFor(() -> "比赛剩余次数：2".equals(text(competitionRow(centre, 0), R.id.tv_remaintime)));
        // 未晋级 means the score did not advance.
        assertEquals("未晋级", text(competitionRow(centre, 0), R.id.tv_passState));
        competitionRow(centre, 0).findViewById(R.id.tv_details).performClick();
        // The score dialog holds a grid_view, and checking for it tells it apart from the earlier
        // rules dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.grid_view) != null
                && ShadowDialog.getLatestDialog().isShowing());
        android.widget.GridView scores = ShadowDialog.getLatestDialog().findViewById(R.id.grid_view);
        View score = row(scores.getAdapter(), 0);
        // The first grid cell shows attempt 第1次 with score 5.0.
        assertEquals("第1次", text(score, R.id.zas));
        assertEquals("5.0", text(score, R.id.zar));
    }

    @Test
    public void competitionAskingForAPhotoUploadsItBeforeThePaperOpens() {
        ActivityController<CompetitionCenterActivity> screen = competitionCentre("student1");
        CompetitionCenterActivity centre = screen.get();
        // need_photo is turned on in the store after the list has loaded, and the start button is
        // still expected to ask for a photo.
        Backend.store().first("competitions", "id", "1").addProperty("need_photo", "1");
        // Camera permission is granted and a camera activity is registered, so the capture intent
        // resolves.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(centre.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        competitionRow(centre, 0).findViewById(R.id.tv_pass_button).performClick();
        // A confirm dialog appears first, and confirming it starts the camera for a result.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_txt) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_txt).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(centre).getNextStartedActivityForResult();
        // The started intent carries the capture action.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, nextStarted(centre).getAction());
        // the camera writes a photo where it was asked to
        android.graphics.Bitmap face = android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888);
        // A blank 320 by 240 bitmap, compressed to JPEG at quality 90, becomes the photo.
        java.io.ByteArrayOutputStream jpg = new java.io.ByteArrayOutputStream();
        face.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpg);
        android.net.Uri photo = shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Reading the EXTRA_OUTPUT Uri through the content resolver now yields those JPEG bytes.
        shadowOf(centre.getContentResolver()).registerInputStream(photo, new java.io.ByteArrayInputStream(jpg.toByteArray()));
        // Returning RESULT_OK to the centre leads to the upload and then to the paper starting.
        shadowOf(centre).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        Intent toTest = ExamTabTest.started(centre, TestActivity.class);
        assertEquals(-1, toTest.getBundleExtra("testBundle").getInt("testMode"));
        JsonObject entry = Backend.store().first("competitionJoins", "competition_id", "1");
        assertEquals(1, entry.getAsJsonArray("photos").size());
        // One photo is stored, under a path beginning with competition/1/1-.
        assertTrue(entry.getAsJsonArray("photos").get(0).getAsString().startsWith("competition/1/1-"));
    }

    @Test
    public void competitionVideoIsAcceptedOnlyAfterTheCompetitionIsStarted() {
        // need_video is set before the centre loads its list.
        Backend.store().first("competitions", "id", "1").addProperty("need_video", "1");
        CompetitionCenterActivity centre = competitionCentre("student1").get();
        competitionRow(centre, 0).findViewById(R.id.tv_video).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip) != null);
        // Before any attempt exists, the tip tells the student to tap 开始竞赛 first.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_tip).startsWith("请先点击“开始竞赛”"));
        ShadowDialog.getLatestDialog().dismiss();
        // once an attempt is open, the upload is allowed and the video picker opens
        JsonObject attempt = new JsonObject();
        // A score row with an empty score marks the competition as started for user 1001.
        attempt.addProperty("competition_id", "1");
        attempt.addProperty("user_id", "1001");
        attempt.addProperty("score", "");
        Backend.store().insert("competitionScores", attempt);
        try {
            Thread.sleep(1100); // the row's tap filter takes one tap a second
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The second tap on the same row now shows the upload tip in place of the start-first
        // warning.
        competitionRow(centre, 0).findViewById(R.id.tv_video).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_tip).startsWith("为保证您能正常上传视频"));
        // Confirming the tip starts the video picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_relative).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picker targets the external video media collection.
        assertEquals(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
    }

    @Test
    public void competitionForPaidStudentsSendsOthersToUpgradeWithoutSigningThemUp() {
        CompetitionCenterActivity centre = competitionCentre("student2").get();
        // Row 1 is the competition for paid students, open for sign-up (报名中).
        View vip = competitionRow(centre, 1);
        assertEquals("报名中", text(vip, R.id.tv_scheduled_status));
        vip.findViewById(R.id.tv_scheduled_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.right_btn) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog upgrade = ShadowDialog.getLatestDialog();
        // The dialog says the competition is limited to formal students and offers an upgrade.
        assertEquals("该竞赛仅限正式学员参加，升级资源后即可报名", ((TextView) upgrade.findViewById(R.id.content_txt)).getText().toString());
        // Its right button opens the upgrade screen.
        upgrade.findViewById(R.id.right_btn).performClick();
        ExamTabTest.started(centre, PlanupActivity.class);
        // No join row was written for student2.
        assertTrue(Backend.store().find("competitionJoins", "user_id", "1002").isEmpty());
    }

    @Test
    public void endedCompetitionOpensItsResultPageAndTheAwardRecordOpens() {
        CompetitionCenterActivity centre = competitionCentre("student1").get();
        View ended = competitionRow(centre, 2);
        // Row 2 has ended and shows its teacher's name.
        assertEquals("已结束", text(ended, R.id.tv_ended_status));
        assertEquals("王老师", text(ended, R.id.teacher_name));
        ended.findViewById(R.id.tv_checkScore).performClick();
        // Checking the score opens a URL screen that loads the competition's result page.
        CompetitionUrlActivity page = open(CompetitionUrlActivity.class, ExamTabTest.started(centre, CompetitionUrlActivity.class));
        assertEquals(Backend.base() + "static/competition/3-result.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // The award record button on the centre opens its own screen, and open checks which class
        // was started.
        centre.findViewById(R.id.award_record_button).performClick();
        open(CompetitionAwardRecordActivity.class, ExamTabTest.started(centre, CompetitionAwardRecordActivity.class));
    }

    @Test
    public void microLectureCentreListsTheLectures() {
        // the main screen has stored the student's grade, as it does before the 名师 tab is used
        new MainScreenTest().device();
        MainScreenTest.loginToMain("student1");
        // Built without extras, the centre shows the micro-lecture fragment first.
        MicroCenterActivity centre = Robolectric.buildActivity(MicroCenterActivity.class).setup().get();
        // Commits pending fragment transactions at once so findFragmentById can see the fragment.
        centre.getSupportFragmentManager().executePendingTransactions();
        assertTrue(centre.getSupportFragmentManager().findFragmentById(R.id.content_fl) instanceof MicroLectureFragment);
        RecyclerView list = centre.findViewById(R.id.id_recyclerView);
        waitFor(() -> list.getAdapter() != null);
        // Two lectures are listed for the stored grade, the first titled 一般现在时的用法.
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        assertEquals("一般现在时的用法", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title_2));
    }

    @Test
    public void microLectureCentreSwitchesToConsonantsFromItsPicker() {
        new MainScreenTest().device();
        MainScreenTest.loginToMain("student1");
        // no picker left by an earlier test's centre, as the centre's onDestroy leaves none
        com.brivetro.student1.view.GradeUnitPopup.release();
        MicroCenterActivity centre = Robolectric.buildActivity(MicroCenterActivity.class).setup().get();
        // Tapping word_ll opens the picker popup, which the application shadow returns as its
        // latest popup window.
        centre.findViewById(R.id.word_ll).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picks rbt_microPhonetic, then rbt_assistSymbol, then confirms the picker.
        picker.findViewById(R.id.rbt_microPhonetic).performClick();
        picker.findViewById(R.id.rbt_assistSymbol).performClick();
        picker.findViewById(R.id.bt_select_confirm).performClick();
        // The content area switches to the phonetic-symbol fragment.
        waitFor(() -> centre.getSupportFragmentManager().findFragmentById(R.id.content_fl) instanceof MicroCenterPhoneticSymbolFragment);
        assertTrue(centre.findViewById(R.id.phonetic_ll).isShown());
        // The symbol label reads 辅音, consonants.
        assertEquals("辅音", ((TextView) centre.findViewById(R.id.symbol_tv)).getText().toString());
        RecyclerView groups = centre.findViewById(R.id.recycler_view);
        waitFor(() -> groups.getAdapter() != null);
        // Only a non-empty group list is required.
        assertTrue(groups.getAdapter().getItemCount() > 0);
    }
}
