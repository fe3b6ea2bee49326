package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.activity.FamousRecordCourseActivity;
import com.brivetro.student1.activity.RecordCourseDetailActivity;
import com.brivetro.student1.activity.RecordCourseSynopsisActivity;
import com.brivetro.student1.view.CoursePayDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The 名师 tab: recorded courses, competitions, classroom, micro-lectures. */
public class TeacherTabTest extends AppTest {

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in and opens the recorded courses the way HomeFragment's tvFamous does (no extras). */
    static FamousRecordCourseActivity recordedCourses(String user) {
        nextStarted(LoginTest.typeAndLogin(user, "123456"));
        return Robolectric.buildActivity(FamousRecordCourseActivity.class).setup().get();
    }

    /** From the list to the first lesson of the first course set. */
    static RecordCourseDetailActivity firstLesson(String user) {
        FamousRecordCourseActivity famous = recordedCourses(user);
        RecyclerView list = famous.findViewById(R.id.recordCourseRecycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecordCourseSynopsisActivity synopsis = open(RecordCourseSynopsisActivity.class, nextStarted(famous));
        ListView lessons = synopsis.findViewById(R.id.content_list);
        waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == 3);
        lessons.performItemClick(null, 0, 0);
        RecordCourseDetailActivity detail = open(RecordCourseDetailActivity.class, nextStarted(synopsis));
        waitFor(() -> ((TextView) detail.findViewById(R.id.teacherNameTv)).length() > 0);
        return detail;
    }

    @Test
    public void boughtLessonStaysLockedWhileUnpaid() {
        RecordCourseDetailActivity detail = firstLesson("student1");
        assertTrue(detail.findViewById(R.id.buySingleTv).isShown());
        assertFalse(detail.findViewById(R.id.recordPlayer).isShown());
        detail.findViewById(R.id.buySingleTv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CoursePayDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.course_btn_pay).performClick();
        waitFor(() -> !pay.isShowing());
        assertEquals(1, Backend.store().find("orders", "record_course_id", "101").size());
        assertEquals("0", Backend.store().first("orders", "record_course_id", "101").get("status").getAsString());
        // the order is unpaid: the lesson still offers to buy and plays nothing
        RecordCourseDetailActivity again = Robolectric.buildActivity(RecordCourseDetailActivity.class, detail.getIntent()).setup().get();
        waitFor(() -> ((TextView) again.findViewById(R.id.teacherNameTv)).length() > 0);
        assertTrue(again.findViewById(R.id.buySingleTv).isShown());
        assertFalse(again.findViewById(R.id.recordPlayer).isShown());
    }
}
