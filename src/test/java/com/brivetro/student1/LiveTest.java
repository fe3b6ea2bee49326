package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.activity.LiveClassActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.fragment.HomeFragment;
import com.daldatia.R;
import com.daldatia.ui.PermissionCheckActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import gardavex.utils.SPUtils;

/** The live classes: the list from the 名师 tab, the audio and video device check before a room. */
public class LiveTest extends AppTest {

    /** Logs in, opens the 名师 tab and its live entry. */
    static LiveClassActivity liveClasses() {
        new MainScreenTest().device();
        MainActivity main = MainScreenTest.loginToMain("student1");
        ((RadioButton) main.findViewById(com.brivetro.student1.R.id.rb_main_teacher)).performClick();
        waitFor(() -> MainScreenTest.page(main) instanceof HomeFragment && MainScreenTest.page(main).isResumed());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ((HomeFragment) MainScreenTest.page(main)).onItemSelected(0);
        Intent intent = nextStarted(main);
        return TeacherTabTest.open(LiveClassActivity.class, intent);
    }

    static String title(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(com.brivetro.student1.R.id.live_title_item_im)).getText().toString();
    }

    @Test
    public void liveClassesListEveryLiveAndEachStatusTabItsOwn() {
        LiveClassActivity lives = liveClasses();
        RecyclerView list = lives.findViewById(com.brivetro.student1.R.id.rv_lesson_live);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals("初一数学：有理数的运算", title(list, 0));
        TabLayout tabs = lives.findViewById(com.brivetro.student1.R.id.tb_live_status);
        // a live is delayed: the 已延迟 tab shows its badge
        assertEquals(View.VISIBLE, tabs.getTabAt(5).getCustomView().findViewById(com.brivetro.student1.R.id.tv_nv_badge).getVisibility());
        tabs.getTabAt(3).select();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && "初三物理：电路分析".equals(title(list, 0)));
    }

    static String text(PermissionCheckActivity check, int id) {
        return ((TextView) check.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceCheckHearsTheSpeakerReportsAllDevicesWorkingAndPassesOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        PermissionCheckActivity check = Robolectric.buildActivity(PermissionCheckActivity.class).setup().get();
        assertEquals(check.getString(R.string.pc_start_text), text(check, R.id.tv_pc_text));
        check.findViewById(R.id.bt_pc_btn1).performClick();
        assertEquals(check.getString(R.string.pc_speaker_check), text(check, R.id.tv_pc_title));
        check.findViewById(R.id.bt_pc_btn1).performClick();
        assertEquals(check.getString(R.string.pc_device_report), text(check, R.id.tv_pc_title));
        assertTrue(text(check, R.id.tv_pc_text).startsWith(check.getString(R.string.pc_success)));
        check.findViewById(R.id.bt_pc_btn1).performClick();
        assertEquals(102, shadowOf(check).getResultCode());
        assertTrue(check.isFinishing());
        assertEquals(Boolean.TRUE, SPUtils.get(check, "PermissionCheck", "isSpeakerChecked", Boolean.FALSE));
    }

    @Test
    public void deviceCheckWithoutPermissionsShowsCameraThenMicErrorsAndAFailedReport() {
        PermissionCheckActivity check = Robolectric.buildActivity(PermissionCheckActivity.class).setup().get();
        check.findViewById(R.id.bt_pc_btn1).performClick();
        check.findViewById(R.id.bt_pc_btn2).performClick();
        assertEquals(check.getString(R.string.pc_camera_error), text(check, R.id.tv_pc_text));
        check.findViewById(R.id.bt_pc_btn1).performClick();
        assertEquals(check.getString(R.string.pc_mic_error), text(check, R.id.tv_pc_text));
        check.findViewById(R.id.bt_pc_btn1).performClick();
        String report = text(check, R.id.tv_pc_text);
        assertTrue(report.startsWith(check.getString(R.string.pc_error)));
        assertTrue(report.contains(check.getString(R.string.pc_speaker_normal_not)));
        check.findViewById(R.id.bt_pc_btn2).performClick();
        assertEquals(check.getString(R.string.pc_start_text), text(check, R.id.tv_pc_text));
        assertEquals(View.GONE, check.findViewById(R.id.bt_pc_btn2).getVisibility());
    }
}
