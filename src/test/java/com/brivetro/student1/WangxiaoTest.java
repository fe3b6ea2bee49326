package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltemex.ApiConfig;
import com.beltemex.activity.ChangePwdActivity;
import com.beltemex.activity.ClassDetailsActivity;
import com.beltemex.activity.ClassListActivity;
import com.beltemex.activity.VideoActivity;
import com.beltemex.activity.WangxiaoActivity;
import com.daldatia.dialog.TipDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Calendar;

import backend.Backend;
import backend.Wangxiao;

/** The online school (网校) module, started on its own with the session its entry stores. */
public class WangxiaoTest extends AppTest {

    /** Logs in at the stand-in and stores the session in WX_CONFIG as the module's entry does. */
    static void wxLogin(String user) throws Exception {
        // the stand-in answers plain http on loopback, where the module's URLs use https
        Field scheme = ApiConfig.class.getDeclaredField("schemePrefix");
        scheme.setAccessible(true);
        scheme.set(null, "http://");
        JsonObject s = Wangxiao.login(user, "123456");
        String base = Backend.base();
        RuntimeEnvironment.getApplication().getSharedPreferences("WX_CONFIG", 0).edit()
                .putString("YS_HOST", base.substring("http://".length(), base.length() - 1))
                .putString("YS_TOKEN", s.get("token").getAsString())
                .putString("YS_KEY", s.get("key").getAsString())
                .putInt("YS_UID", s.get("uid").getAsInt())
                .putInt("YS_USERTYPE", s.get("usertype").getAsInt())
                .putString("YS_USERNAME", s.get("nickname").getAsString())
                .putString("YS_ORGANID", s.get("organid").getAsString())
                .putString("YS_IMGURL", s.get("imgurl").getAsString())
                .commit();
    }

    /** Clicks the calendar cell and returns the day it opens, or null when the cell has no lessons. */
    static String openDay(Activity host, GridView grid, int position) {
        if (grid.getAdapter().getCount() <= position) {
            return null;
        }
        TextView day = grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_text_day);
        if (!day.hasOnClickListeners()) {
            return null;
        }
        day.performClick();
        return shadowOf(host).getNextStartedActivity().getStringExtra("data");
    }

    /** A bound row of the list, as the list shows it. */
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Last month's calendar, a day of it, its finished lesson and the lesson's replay. */
    @Test
    public void studentPlaysReplayOfLastMonthsLesson() throws Exception {
        wxLogin("wxstudent1");
        WangxiaoActivity home = Robolectric.buildActivity(WangxiaoActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gv_view);
        // a daily course: the middle of the grid is always a day of the month shown
        waitFor(() -> openDay(home, grid, 14) != null);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        String lastMonth = new SimpleDateFormat("yyyy-MM").format(last.getTime());
        home.findViewById(R.id.iv_calender_left).performClick();
        String[] day = new String[1];
        waitFor(() -> (day[0] = openDay(home, grid, 14)) != null && day[0].startsWith(lastMonth));

        ClassListActivity list = start(ClassListActivity.class, new Intent().putExtra("data", day[0]));
        RecyclerView lessons = list.findViewById(R.id.recyclerview);
        waitFor(() -> lessons.getAdapter().getItemCount() > 0);
        View lesson = row(lessons, 0);
        TextView button = lesson.findViewById(R.id.class_item_enter);
        assertEquals(list.getString(R.string.replay), button.getText().toString());
        button.performClick();

        ClassDetailsActivity details = start(ClassDetailsActivity.class, nextStarted(list));
        RecyclerView replays = details.findViewById(R.id.recyclerview);
        waitFor(() -> replays.getAdapter().getItemCount() == 2);
        View replay = row(replays, 1);
        assertEquals("初中英语听说_1", ((TextView) replay.findViewById(R.id.ys_repaly_title)).getText().toString());
        replay.findViewById(R.id.ys_repaly_play).performClick();

        VideoActivity video = start(VideoActivity.class, nextStarted(details));
        assertEquals("初中英语听说_1", ((TextView) video.findViewById(R.id.ys_video_name)).getText().toString());
        // the replay plays from the resource host, which serves it
        String url = shadowOf((android.widget.VideoView) video.findViewById(R.id.video_view)).getVideoURIString();
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
    }

    /** A teacher's lessons and replays come through the teacher endpoints. */
    @Test
    public void teacherOpensReplayOfYesterdaysLesson() throws Exception {
        wxLogin("wxteacher1");
        ClassListActivity list = start(ClassListActivity.class, new Intent().putExtra("data", LocalDate.now().minusDays(1).toString()));
        RecyclerView lessons = list.findViewById(R.id.recyclerview);
        waitFor(() -> lessons.getAdapter().getItemCount() > 0);
        View lesson = row(lessons, 0);
        assertEquals(list.getString(R.string.class_finished), ((TextView) lesson.findViewById(R.id.class_item_state)).getText().toString());
        lesson.findViewById(R.id.class_item_enter).performClick();

        ClassDetailsActivity details = start(ClassDetailsActivity.class, nextStarted(list));
        RecyclerView replays = details.findViewById(R.id.recyclerview);
        waitFor(() -> replays.getAdapter().getItemCount() == 2);
    }

    /** A lesson not yet begun cannot be entered: the student is told to wait for the teacher. */
    @Test
    public void lessonNotBegunMakesStudentWait() throws Exception {
        wxLogin("wxstudent1");
        ClassListActivity list = start(ClassListActivity.class, new Intent().putExtra("data", LocalDate.now().plusDays(1).toString()));
        RecyclerView lessons = list.findViewById(R.id.recyclerview);
        waitFor(() -> lessons.getAdapter().getItemCount() > 0);
        View lesson = row(lessons, 0);
        assertEquals(list.getString(R.string.class_not_start), ((TextView) lesson.findViewById(R.id.class_item_state)).getText().toString());
        lesson.findViewById(R.id.class_item_enter).performClick();
        waitFor(() -> list.getString(R.string.wait_teacher).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The same account logging in elsewhere ends this session: the module closes and forgets it. */
    @Test
    public void sessionTakenElsewhereIsLoggedOut() throws Exception {
        wxLogin("wxstudent1");
        Wangxiao.login("wxstudent1", "123456");
        WangxiaoActivity home = Robolectric.buildActivity(WangxiaoActivity.class).setup().get();
        waitFor(home::isFinishing);
        assertEquals(home.getString(R.string.kickout), ShadowToast.getTextOfLatestToast());
        assertEquals("", ApiConfig.getToken(home));
    }

    /** A new password must be typed twice alike; once changed, the session ends. */
    @Test
    public void changedPasswordEndsSession() throws Exception {
        wxLogin("wxstudent1");
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.ed_person_newpwd)).setText("abc123");
        ((EditText) change.findViewById(R.id.ed_person_newpwd2)).setText("abc124");
        change.findViewById(R.id.bt_person_submit).performClick();
        assertEquals(change.getString(R.string.pwd_length), ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.ed_person_newpwd2)).setText("abc123");
        change.findViewById(R.id.bt_person_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(change.getString(R.string.change_pwd_success), ((TextView) tip.findViewById(R.id.ys_tip_msg)).getText().toString());
        assertEquals("abc123", Wangxiao.passwordOf(501));
        tip.findViewById(R.id.ys_exit_ensure).performClick();
        assertTrue(change.isFinishing());
    }

    /** Logging out from the person tab ends the session at the server and closes the module. */
    @Test
    public void logoutFromPersonTab() throws Exception {
        wxLogin("wxstudent1");
        WangxiaoActivity home = Robolectric.buildActivity(WangxiaoActivity.class).setup().get();
        home.findViewById(R.id.rb_wx_person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王小明", ((TextView) home.findViewById(R.id.ys_person_name)).getText().toString());
        home.findViewById(R.id.ys_person_exit).performClick();
        waitFor(home::isFinishing);
        assertEquals("", ApiConfig.getToken(home));
    }
}
