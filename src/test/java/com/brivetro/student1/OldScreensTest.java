package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.brivetro.student1.activity.AdPageActivity;
import com.brivetro.student1.activity.BindNumActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.RecordCoursePlayActivity;
import com.brivetro.student1.view.MyJzvdStd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Older screens nothing in the program opens, each started on its own by a logged-in user. */
public class OldScreensTest extends AppTest {

    /** The advertising page counts down and then opens the main screen. */
    @Test
    public void adPageCountsDownToMainScreen() {
        AdPageActivity ad = Robolectric.buildActivity(AdPageActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(ad).getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    /** The serial number screen repeats the number typed. */
    @Test
    public void bindNumberRepeatsTheSerial() {
        BindNumActivity bind = Robolectric.buildActivity(BindNumActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.bind_num_edit)).setText(" SN2026 ");
        bind.findViewById(R.id.bind_num_submit_btn).performClick();
        assertEquals("你输入的序列好是\nSN2026", ShadowToast.getTextOfLatestToast());
    }

    /** The recorded course player opens the video it is given under its title. */
    @Test
    public void recordedCourseOpensUnderItsTitle() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        RecordCoursePlayActivity play = WangxiaoTest.start(RecordCoursePlayActivity.class, new Intent()
                .putExtra("videoTitle", "第一讲").putExtra("videoUrl", Backend.base() + "static/course/1.mp4"));
        MyJzvdStd player = play.findViewById(R.id.player);
        assertEquals("第一讲", player.titleTextView.getText().toString());
    }
}
