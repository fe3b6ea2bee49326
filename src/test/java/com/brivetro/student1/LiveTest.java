package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.daldatia.R;
import com.daldatia.ui.PermissionCheckActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import gardavex.utils.SPUtils;

/** The live classes: the audio and video device check before a room. */
public class LiveTest extends AppTest {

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
