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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import gardavex.utils.SPUtils;

/** The live classes: the list from the 名师 tab, the audio and video device check before a room. */
@Config(shadows = LiveTest.Engine.class)
public class LiveTest extends AppTest {

    /**
     * Stand-in for the native RTC engine (libgardavex_rtc_jni, a host not rebuilt): joining a channel
     * succeeds at once on the main thread, a chat message goes to the room and so back to its sender,
     * leaving reports the channel left.
     */
    @Implements(className = "gardavex.rtc.RtcEnginePlusImpl", isInAndroidSdk = false)
    public static class Engine {
        static gardavex.rtc.RtcEnginePlusListener listener;
        static String self;

        static void post(Runnable r) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
        }

        @Implementation
        protected int nativeInitEngine(gardavex.rtc.RtcEnginePlusListener l, gardavex.rtc.RtcEnginePlusYuvListener yuv,
                                       String signalServer, String room) {
            listener = l;
            return 0;
        }

        @Implementation
        protected int nativeJoinChannel(String channel, String uid, String token, String properties) {
            self = uid;
            post(() -> listener.onJoinChannelSuccess(channel, uid));
            return 0;
        }

        @Implementation
        protected int nativeSendChatMsg(String to, String message, String extra) {
            post(() -> listener.onChatMessageArrival(self, message, extra));
            return 0;
        }

        @Implementation
        protected int nativeLeaveChannel() {
            post(() -> listener.onLeaveChannel(null));
            return 0;
        }
    }

    /** Enters the live at the list position from its row's button, on a device that has been through X5 set-up and the device check. */
    static android.content.Intent join(LiveClassActivity lives, RecyclerView list, int position) {
        new com.brivetro.student1.utils.PreferenceStore(lives).putString2("initX5", "isFirst");
        SPUtils.put(lives, "PermissionCheck", "isSpeakerChecked", true);
        // the device trusts the live host's certificate
        com.quabetra.http.HttpClient.getInstance().getClient().setSSLSocketFactory(
                com.loopj.android.http.MySSLSocketFactory.getFixedSocketFactory());
        title(list, position);
        while (shadowOf(lives).getNextStartedActivity() != null) {
            // screens started before this one
        }
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(com.brivetro.student1.R.id.enter_btn_tv).performClick();
        return nextStarted(lives);
    }

    @Test
    public void joiningALiveInProgressOpensItsLiveRoomWithRoomPageBoardAndChatAndLeavingReturns() {
        LiveClassActivity lives = liveClasses();
        RecyclerView list = lives.findViewById(com.brivetro.student1.R.id.rv_lesson_live);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        android.content.Intent intent = join(lives, list, 0);
        assertEquals(com.daldatia.ui.LiveActivity.class.getName(), intent.getComponent().getClassName());
        com.daldatia.ui.LiveActivity room = Robolectric.buildActivity(com.daldatia.ui.LiveActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the room page names the room; the whiteboard and the chat are its other pages
        assertEquals(room.getString(R.string.room_name) + "初一数学：有理数的运算", text(room, R.id.course_title));
        assertEquals(room.getString(R.string.wifi_roomid) + "880501", text(room, R.id.room_id));
        androidx.viewpager.widget.ViewPager pages = room.findViewById(R.id.view_pager);
        assertTrue(pages.getAdapter().getCount() == 4);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0) instanceof com.daldatia.fragment.WhiteBoardFragment);
        // a chat message goes to the room and shows in the chat
        android.widget.ListView chat = room.findViewById(R.id.msg_listview);
        int before = chat.getAdapter().getCount();
        room.findViewById(R.id.msg_ed_input).performClick();
        android.widget.PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.EditText field = input.getContentView().findViewById(R.id.msg_ed_input);
        field.setText("老师好");
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before + 1, chat.getAdapter().getCount());
        View row = chat.getAdapter().getView(before, null, chat);
        assertEquals("老师好", ((TextView) row.findViewById(R.id.tv_msg_self_content)).getText().toString());
        // back asks to leave; leaving the channel closes the room and the list is there again
        room.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        android.app.Dialog exit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.ys_dialog_exit_ensure).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
        assertTrue(!lives.isFinishing());
    }

    /** Clicks a button of the list row at the position, once the list has every live. */
    static LiveClassActivity clickRow(String user, int position, int button) {
        LiveClassActivity lives = liveClasses(user);
        RecyclerView list = lives.findViewById(com.brivetro.student1.R.id.rv_lesson_live);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        title(list, position);
        while (shadowOf(lives).getNextStartedActivity() != null) {
            // screens started before this one
        }
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        return lives;
    }

    @Test
    public void theReplayOfAnEndedLivePlaysItsLeaderThenTheRecording() {
        LiveClassActivity lives = clickRow("student1", 2, com.brivetro.student1.R.id.enter_btn_tv);
        android.content.Intent intent = nextStarted(lives);
        assertEquals(com.brivetro.student1.activity.LiveRecordingActivity.class.getName(), intent.getComponent().getClassName());
        com.brivetro.student1.activity.LiveRecordingActivity replay = Robolectric.buildActivity(
                com.brivetro.student1.activity.LiveRecordingActivity.class, intent).setup().get();
        com.brivetro.student1.view.LiveClassVideoPlayer player = replay.findViewById(com.brivetro.student1.R.id.detail_player);
        assertEquals("片头", player.getTitleTextView().getText().toString());
        assertTrue(player.playNext());
        assertEquals("初三物理：电路分析", player.getTitleTextView().getText().toString());
        assertTrue(intent.getStringExtra("record_url").endsWith("static/live/503.mp4"));
    }

    @Test
    public void theCoursewareOfALiveListsItsFiles() {
        LiveClassActivity lives = clickRow("student1", 2, com.brivetro.student1.R.id.view_detail_btn_tv);
        android.content.Intent intent = nextStarted(lives);
        assertEquals("503", intent.getStringExtra("liveId"));
        com.brivetro.student1.activity.LiveCoursewareActivity courseware = Robolectric.buildActivity(
                com.brivetro.student1.activity.LiveCoursewareActivity.class, intent).setup().get();
        RecyclerView files = courseware.findViewById(com.brivetro.student1.R.id.rv_courseware);
        waitFor(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 2);
        files.measure(0, 0);
        files.layout(0, 0, 1000, 4000);
        assertEquals("1. 电路分析.pdf", ((TextView) files.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.brivetro.student1.R.id.file_text)).getText().toString());
    }

    @Test
    public void withoutAPaidCourseTheReplayAndTheCoursewareMeetTheVipPaywall() {
        LiveClassActivity lives = clickRow("student2", 2, com.brivetro.student1.R.id.enter_btn_tv);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        android.widget.PopupWindow paywall = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("直播课堂\n当前录播仅限VIP用户查看", ((TextView) paywall.getContentView()
                .findViewById(com.brivetro.student1.R.id.vip_popup_title)).getText().toString());
        paywall.dismiss();
        RecyclerView list = lives.findViewById(com.brivetro.student1.R.id.rv_lesson_live);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(com.brivetro.student1.R.id.view_detail_btn_tv).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != paywall);
        assertEquals("直播课堂\n当前课件仅限VIP用户查看", ((TextView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(com.brivetro.student1.R.id.vip_popup_title)).getText().toString());
        assertEquals(null, shadowOf(lives).getNextStartedActivity());
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in, opens the 名师 tab and its live entry. */
    static LiveClassActivity liveClasses() {
        return liveClasses("student1");
    }

    static LiveClassActivity liveClasses(String user) {
        new MainScreenTest().device();
        MainActivity main = MainScreenTest.loginToMain(user);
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
