/*
 * Drives the student app's live-class flows under Robolectric, from the live list through joining
 * to the room screens. The RTC engine's native methods are replaced by the nested Engine class.
 * Engine keeps static state that tests read, clear or call into: the registered listener, the
 * joining uid, and lists of the properties set and the messages published. Tests inject room
 * events by calling that listener directly, then idle the main looper so posted work runs. The
 * helpers chain: liveClasses logs in and opens the live list, allLives waits for the lives, press
 * lays the list out and clicks a row button, join and enter go on to a room screen, and leave
 * exits it through the back key and the exit dialog.
 */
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
        /**
         * Set by nativeInitEngine. Every posted callback and every test event goes through it, so
         * the engine must be initialised before any join, chat or leave callback runs. Being
         * static, it holds the listener of the most recent init.
         */
        static gardavex.rtc.RtcEnginePlusListener listener;
        /**
         * The uid from the latest nativeJoinChannel. It is the sender of echoed chat messages, and
         * tests pass it as the local user's id in onSetProperty.
         */
        static String self;

        /**
         * Queues the callback on the main looper instead of calling it inline, so it runs only
         * after the native call has returned and the test idles the looper.
         */
        static void post(Runnable r) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
        }

        /**
         * Only records the listener. The YUV listener, signal server and room are ignored, and 0
         * is returned as from every other replaced method here.
         */
        @Implementation
        protected int nativeInitEngine(gardavex.rtc.RtcEnginePlusListener l, gardavex.rtc.RtcEnginePlusYuvListener yuv,
                                       String signalServer, String room) {
            listener = l;
            return 0;
        }

        @Implementation
        protected int nativeJoinChannel(String channel, String uid, String token, String properties) {
            // Recorded before posting so that a chat sent after joining echoes back under this
            // uid.
            self = uid;
            // The posted task reports the join first, then one onUserJoined per member of the
            // room, so the app knows it is in the channel before the roster arrives.
            post(() -> {
                listener.onJoinChannelSuccess(channel, uid);
                // the users already in the room, as the live host holds them
                for (com.google.gson.JsonElement member : backend.LiveRooms.room(channel).getAsJsonArray("members")) {
                    // Each member must be a JSON object with an "id"; its id is the user id, and
                    // the whole object is passed as the user's properties string.
                    com.google.gson.JsonObject user = member.getAsJsonObject();
                    listener.onUserJoined(user.get("id").getAsString(), user.toString(), true, channel);
                }
            });
            return 0;
        }

        @Implementation
        protected int nativeSendChatMsg(String to, String message, String extra) {
            // The recipient is ignored and the message comes back from self with the same text and
            // extra. This is why a sent chat shows up in the sender's own list as a self row.
            post(() -> listener.onChatMessageArrival(self, message, extra));
            return 0;
        }

        /** The properties this device set on users, as "peer value". */
        static java.util.List<String> properties = new java.util.ArrayList<>();

        @Implementation
        protected int nativeSetProperty(String peer, String value, String to) {
            // Stored as "peer value" with the target dropped. No listener callback follows, so the
            // app never sees its own property change echoed.
            properties.add(peer + " " + value);
            return 0;
        }

        /** The messages this device published, as "name body". */
        static java.util.List<String> published = new java.util.ArrayList<>();

        @Implementation
        protected int nativePubMsg(String id, String name, String to, String body, String associatedUserId, String associatedMsgId,
                                   boolean save, String extra) {
            // Only the name and body are kept, separated by one space. The body is recovered by
            // cutting off the name prefix, e.g. "ShowPage " plus the JSON. No onPubMsg echo is
            // posted.
            published.add(name + " " + body);
            return 0;
        }

        @Implementation
        protected int nativeLeaveChannel() {
            // Reports the leave with a null argument after the looper idles; leave relies on this
            // callback to close the room.
            post(() -> listener.onLeaveChannel(null));
            return 0;
        }
    }

    /**
     * Meets the preconditions for entering a room without detours. The X5 preference is stored,
     * and the speaker check is marked done so no device-check screen is started. The shared HTTP
     * client is given the fixed socket factory that accepts the live host's certificate. The
     * client is a singleton, so this factory stays for later requests until another test replaces
     * it, as the unreachable-host test does right after calling this.
     */
    static void readyToJoin(android.content.Context context) {
        new com.brivetro.student1.utils.PreferenceStore(context).putString2("initX5", "isFirst");
        SPUtils.put(context, "PermissionCheck", "isSpeakerChecked", true);
        // the device trusts the live host's certificate
        com.quabetra.http.HttpClient.getInstance().getClient().setSSLSocketFactory(
                com.loopj.android.http.MySSLSocketFactory.getFixedSocketFactory());
    }

    /** Enters the live at the list position from its row's button, on a device that has been through X5 set-up and the device check. */
    static android.content.Intent join(LiveClassActivity lives, RecyclerView list, int position) {
        // Must run before the click, because the click triggers the room check over HTTP and reads
        // the speaker-check preference.
        readyToJoin(lives);
        press(lives, list, position, com.brivetro.student1.R.id.enter_btn_tv);
        // Returns the intent of the screen this click started; press has already drained any
        // earlier starts.
        return nextStarted(lives);
    }

    /** Opens the live at the list position as its room screen, set up. */
    static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> enter(Class<T> room, int position) {
        // Every call logs in and builds a fresh live list, so rooms from earlier tests are not
        // reused.
        LiveClassActivity lives = liveClasses();
        org.robolectric.android.controller.ActivityController<T> screen =
                Robolectric.buildActivity(room, join(lives, allLives(lives), position)).setup();
        // Runs the join callbacks Engine posted during setup: join success, then each member. The
        // room is therefore fully populated before the caller sends events to it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return screen;
    }

    /** The list of lives, once it holds every live. */
    static RecyclerView allLives(LiveClassActivity lives) {
        RecyclerView list = lives.findViewById(com.brivetro.student1.R.id.rv_lesson_live);
        // Polls until the adapter exists and holds all 8 lives of the fixture data. A check made
        // earlier could see no adapter or only part of the list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);
        return list;
    }

    /** Clicks a button of the list row at the position, after the screens started before. */
    static void press(LiveClassActivity lives, RecyclerView list, int position, int button) {
        // Called only for its side effect of measuring and laying out the list, so the view holder
        // at the position exists. Its title result is unused here.
        title(list, position);
        // Each getNextStartedActivity call removes one recorded start. Emptying the queue here
        // means the next start read after the click is the one this click caused.
        while (shadowOf(lives).getNextStartedActivity() != null) {
            // screens started before this one
        }
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
    }

    /**
     * Position 0 opens LiveActivity, the live room with whiteboard, pages and chat.
     */
    @Test
    public void joiningALiveInProgressOpensItsLiveRoomWithRoomPageBoardAndChatAndLeavingReturns() {
        LiveClassActivity lives = liveClasses();
        RecyclerView list = allLives(lives);
        android.content.Intent intent = join(lives, list, 0);
        assertEquals(com.daldatia.ui.LiveActivity.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<com.daldatia.ui.LiveActivity> screen =
                Robolectric.buildActivity(com.daldatia.ui.LiveActivity.class, intent).setup();
        com.daldatia.ui.LiveActivity room = screen.get();
        // Lets the join and member callbacks posted during setup run before the room is inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the room page names the room; the whiteboard and the chat are its other pages
        assertEquals(room.getString(R.string.room_name) + "初一数学：有理数的运算", text(room, R.id.course_title));
        assertEquals(room.getString(R.string.wifi_roomid) + "880501", text(room, R.id.room_id));
        androidx.viewpager.widget.ViewPager pages = room.findViewById(R.id.view_pager);
        // The room's view pager has four pages, and its first page is the whiteboard fragment.
        assertTrue(pages.getAdapter().getCount() == 4);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0) instanceof com.daldatia.fragment.WhiteBoardFragment);
        // a chat message goes to the room and shows in the chat
        android.widget.ListView chat = room.findViewById(R.id.msg_listview);
        int before = chat.getAdapter().getCount();
        // Clicking the input bar opens a popup holding its own EditText with the same id, and the
        // text is typed there.
        room.findViewById(R.id.msg_ed_input).performClick();
        android.widget.PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.EditText field = input.getContentView().findViewById(R.id.msg_ed_input);
        field.setText("老师好");
        // The send action goes through nativeSendChatMsg. Engine echoes it back, so after idling
        // the chat has exactly one more row, shown as the student's own message.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before + 1, chat.getAdapter().getCount());
        View row = chat.getAdapter().getView(before, null, chat);
        assertEquals("老师好", ((TextView) row.findViewById(R.id.tv_msg_self_content)).getText().toString());
        // fullscreen turns the same room sideways; a roll call then waits for the turn back to portrait
        room.findViewById(R.id.iv_quanping).performClick();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        turn(screen, "+land");
        // A roll call arrives while in landscape. The sign popup must stay hidden until the screen
        // is back in portrait, and the same activity instance must then show it.
        Engine.listener.onPubMsg("LiveCallRoll", "LiveCallRoll", "t501", "", "{\"callRollId\":\"c1\",\"stateType\":1}", "", "", 1L, 0L, "", false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!com.daldatia.popup.SignTimerPopup.getInstance().isShowing());
        turn(screen, "+port");
        assertTrue(screen.get() == room && com.daldatia.popup.SignTimerPopup.getInstance().isShowing());
        // leaving closes the room and the list is there again
        leave(screen);
        // Leaving finishes only the room; the live list that started it stays open.
        assertTrue(!lives.isFinishing());
    }

    /**
     * Two messages come from the teacher already in the room: a text and then an "onlyimg"
     * picture. The format fills msgtype into otherwise identical extras.
     */
    @Test
    public void theTeachersTextAndPictureShowInTheChatAsTheirOwnRows() {
        org.robolectric.android.controller.ActivityController<com.daldatia.ui.LiveActivity> screen = enter(com.daldatia.ui.LiveActivity.class, 0);
        android.widget.ListView chat = screen.get().findViewById(R.id.msg_listview);
        int before = chat.getAdapter().getCount();
        // the teacher already in the room (liverooms.json) writes to everyone, then sends a picture
        String teacher = "{\"msgtype\":\"%s\",\"toUserID\":\"\",\"nickname\":\"王老师\",\"role\":0,\"sender\":{\"id\":\"t501\",\"role\":0,\"nickname\":\"王老师\"}}";
        Engine.listener.onChatMessageArrival("t501", "同学们好", String.format(teacher, "text"));
        Engine.listener.onChatMessageArrival("t501", "/upload/board.png", String.format(teacher, "onlyimg"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before + 2, chat.getAdapter().getCount());
        // The rows keep arrival order: the text is at before and the picture at before + 1. Each
        // row's title starts with the sender's nickname.
        View text = chat.getAdapter().getView(before, null, chat);
        assertEquals("同学们好", ((TextView) text.findViewById(R.id.tv_msg_other_content)).getText().toString());
        assertTrue(((TextView) text.findViewById(R.id.tv_msg_other_title)).getText().toString().startsWith("王老师"));
        View picture = chat.getAdapter().getView(before + 1, null, chat);
        assertTrue(((TextView) picture.findViewById(R.id.tv_msg_image_title)).getText().toString().startsWith("王老师"));
        leave(screen);
    }

    /**
     * The student is put on stage without a camera, and the tool whose type is 2005 is pressed. No
     * property may go out as a result.
     */
    @Test
    public void switchingTheCameraOfAStudentWithoutACameraLeavesTheCameraStatesAlone() {
        org.robolectric.android.controller.ActivityController<com.daldatia.ui.LiveActivity> screen = enter(com.daldatia.ui.LiveActivity.class, 0);
        // class begins and the teacher brings the student, who has no camera, on stage
        Engine.listener.onPubMsg("ClassBegin", "ClassBegin", "t501", "", "{}", "", "", 1L, 0L, "", false);
        // The property is set on self, and publishstate 1 is what brings this student on stage.
        Engine.listener.onSetProperty(Engine.self, "t501", "{\"publishstate\":1}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Clicking the first video view under the student mic area opens the tools popup read just
        // below.
        first(screen.get().findViewById(R.id.ll_mic_stu), com.daldatia.view.video.CHVideoView.class).performClick();
        View tools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Cleared after the popup opens, so only properties set by the button presses below are
        // counted.
        Engine.properties.clear();
        android.view.ViewGroup bar = first(tools, com.daldatia.view.CHPopToolsView.class);
        // Every child of the tool bar must be a CHWidget or the cast throws; only children whose
        // type is 2005 are clicked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((com.daldatia.view.widget.CHWidget) bar.getChildAt(i)).getType() == 2005) {
                bar.getChildAt(i).performClick();
            }
        }
        assertEquals("[]", Engine.properties.toString());
        leave(screen);
    }

    /** A page the courseware shows goes out to the room without the base URL it was loaded from. */
    @Test
    public void theCoursewarePageShownGoesToTheRoomWithoutItsBaseUrl() throws Exception {
        // Calls the whiteboard page's JavaScript bridge directly, as the page would, and checks
        // what reaches nativePubMsg.
        org.robolectric.android.controller.ActivityController<com.daldatia.ui.LiveActivity> screen = enter(com.daldatia.ui.LiveActivity.class, 0);
        android.webkit.WebView web = first(screen.get().findViewById(R.id.whiteboard), android.webkit.WebView.class);
        // The bridge object is whatever the whiteboard registered on its WebView under the name
        // "JSWhitePadInterface".
        com.gardavex.whiteboardsdk.web.JsBridge page = (com.gardavex.whiteboardsdk.web.JsBridge) shadowOf(web).getJavascriptInterface("JSWhitePadInterface");
        Engine.published.clear();
        // The data field is itself a JSON string, so its quotes are escaped twice. Here filedata
        // {fileid 31, currpage 2, baseurl} must go out as filedata with currpage 2 and no baseurl.
        page.pubMsg("{\"name\":\"ShowPage\",\"id\":\"DocumentFilePage_ShowPage\",\"toID\":\"__all\",\"data\":"
                + "\"{\\\"isH5Document\\\":true,\\\"filedata\\\":{\\\"fileid\\\":\\\"31\\\",\\\"currpage\\\":2,"
                + "\\\"baseurl\\\":\\\"https://cdn.example/doc/\\\"}}\"}");
        assertEquals(1, Engine.published.size());
        // Strips the "ShowPage " name prefix that Engine added, leaving the published body as
        // JSON.
        org.json.JSONObject shown = new org.json.JSONObject(Engine.published.get(0).substring("ShowPage ".length()));
        assertEquals(2, shown.getJSONObject("filedata").getInt("currpage"));
        assertTrue(shown.toString(), !shown.getJSONObject("filedata").has("baseurl"));
        leave(screen);
    }

    /**
     * Depth-first, pre-order search. The root itself is tested first, then each child subtree in
     * child order, and the first match wins. For example, first(decorView, WebView.class) returns
     * the first WebView met in that walk. Null is returned when nothing matches or when a
     * non-group view does not match.
     */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Position 4 opens OneToManyActivity. Its roster popup lists the two students the fixture room
     * holds.
     */
    @Test
    public void joiningAClassInProgressOpensTheClassRoomWhoseRosterListsTheStudentsInIt() {
        LiveClassActivity lives = liveClasses();
        RecyclerView list = allLives(lives);
        android.content.Intent intent = join(lives, list, 4);
        assertEquals(com.daldatia.ui.OneToManyActivity.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<com.daldatia.ui.OneToManyActivity> screen =
                Robolectric.buildActivity(com.daldatia.ui.OneToManyActivity.class, intent).setup();
        com.daldatia.ui.OneToManyActivity room = screen.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first icon widget in the room controller opens the roster popup.
        first(room.findViewById(R.id.rc_room_controller), com.daldatia.view.widget.CHIconWidget.class).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView roster = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_roster);
        assertEquals(2, roster.getAdapter().getItemCount());
        java.util.Set<String> names = new java.util.HashSet<>();
        // Rows are created and bound by hand through the adapter instead of through layout. The
        // names are gathered into a set, so their order does not matter.
        for (int i = 0; i < 2; i++) {
            RecyclerView.Adapter adapter = roster.getAdapter();
            RecyclerView.ViewHolder row = adapter.createViewHolder(roster, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("李华", "王芳")), names);
        leave(screen);
    }

    /**
     * A classmate who is already a room member sends a text to everyone. It shows as an other-user
     * row titled with the classmate's name.
     */
    @Test
    public void aClassmatesMessageShowsInTheClassChatWithItsTranslateButton() {
        org.robolectric.android.controller.ActivityController<com.daldatia.ui.OneToManyActivity> screen = enter(com.daldatia.ui.OneToManyActivity.class, 4);
        android.widget.ListView chat = screen.get().findViewById(R.id.lv_chat);
        int before = chat.getAdapter().getCount();
        // 李华, already in the room (liverooms.json), writes to everyone
        Engine.listener.onChatMessageArrival("s9001", "Good morning", "{\"msgtype\":\"text\",\"toUserID\":\"\",\"sender\":{\"id\":\"s9001\",\"role\":2,\"nickname\":\"李华\"}}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before + 1, chat.getAdapter().getCount());
        View row = chat.getAdapter().getView(before, null, chat);
        assertEquals("Good morning", ((TextView) row.findViewById(R.id.tv_msg_other_content)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_msg_other_title)).getText().toString().startsWith("李华"));
        // the translate button shows while the (empty) translation is hidden
        assertEquals(View.GONE, row.findViewById(R.id.ll_msg_control_show).getVisibility());
        // Walks from the translate button up through its parents to the row, so every layer in
        // between must be visible, not just the button. The loop stops at the row itself, so the
        // button must lie inside it.
        for (View v = row.findViewById(R.id.iv_translater); v != row; v = (View) v.getParent()) {
            assertEquals(View.VISIBLE, v.getVisibility());
        }
        leave(screen);
    }

    /**
     * Worked case: a 60-second timer started 120 seconds ago ended 60 seconds ago. The joining
     * student must see the end panel, with the running clock hidden.
     */
    @Test
    public void aStudentJoiningAfterTheSharedTimerRanOutSeesItsEndNotARunningClock() {
        org.robolectric.android.controller.ActivityController<com.daldatia.ui.OneToManyActivity> screen = enter(com.daldatia.ui.OneToManyActivity.class, 4);
        // the teacher shared a one-minute timer two minutes ago
        long started = System.currentTimeMillis() / 1000 - 120;
        Engine.listener.onPubMsg("timer", "timer", "t501", "", "{\"isStatus\":true,\"time\":60,\"isRestart\":false,\"isShow\":true,\"defaultTime\":60}", "", "", started, 0L, "", true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View timer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, timer.findViewById(R.id.rl_time).getVisibility());
        assertEquals(View.VISIBLE, timer.findViewById(R.id.ll_timer_end).getVisibility());
        leave(screen);
    }

    /**
     * A smallBlackBoardState message with state 2 puts the blackboard view inside the whiteboard.
     * The view must be shown and titled with ys_board.
     */
    @Test
    public void theSmallBlackboardTheTeacherHandsOutShowsInTheClassRoom() {
        org.robolectric.android.controller.ActivityController<com.daldatia.ui.OneToManyActivity> screen = enter(com.daldatia.ui.OneToManyActivity.class, 4);
        // the teacher hands out the small blackboard (state 2: dispense)
        Engine.listener.onPubMsg("smallBlackBoardState", "smallBlackBoardState", "t501", "",
                "{\"state\":2,\"x\":0.5,\"y\":0.5,\"scale\":1}", "", "", 1L, 0L, "", false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.ralvovo.viewUi.BlackboardView board = first(screen.get().findViewById(R.id.whiteboard), com.ralvovo.viewUi.BlackboardView.class);
        assertTrue(board != null && board.isShown());
        assertEquals(screen.get().getString(R.string.ys_board), ((TextView) board.findViewById(R.id.tv_bb_title)).getText().toString());
        leave(screen);
    }

    /**
     * The room type chooses the screen: position 5 opens OneToOneActivity and position 6 opens
     * PseudoLiveActivity. The same list is reused because press drains earlier starts.
     */
    @Test
    public void theRoomTypeOfALivePicksItsScreenOneToOneOrRecordedLive() {
        LiveClassActivity lives = liveClasses();
        RecyclerView list = allLives(lives);
        android.content.Intent intent = join(lives, list, 5);
        assertEquals(com.daldatia.ui.OneToOneActivity.class.getName(), intent.getComponent().getClassName());
        leave(Robolectric.buildActivity(com.daldatia.ui.OneToOneActivity.class, intent).setup());
        intent = join(lives, list, 6);
        assertEquals(com.daldatia.ui.PseudoLiveActivity.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<com.daldatia.ui.PseudoLiveActivity> recorded =
                Robolectric.buildActivity(com.daldatia.ui.PseudoLiveActivity.class, intent).setup();
        // turned sideways (as its warm-up video's fullscreen turns it; its controller has no fullscreen button) it keeps its room
        com.daldatia.ui.PseudoLiveActivity room = recorded.get();
        // configurationChange recreates the activity unless it handles the change itself. Getting
        // the same instance back shows the recorded live keeps its room through rotation.
        turn(recorded, "+land");
        assertTrue(recorded.get() == room);
        leave(recorded);
    }

    /**
     * A videoLayout switch hides the whiteboard. Deleting the doubleClickVideo message brings the
     * whiteboard back.
     */
    @Test
    public void theOneToOneRoomLeavesTheVideoLayoutWhenTheTeachersDoubleClickEnds() {
        org.robolectric.android.controller.ActivityController<com.daldatia.ui.OneToOneActivity> screen = enter(com.daldatia.ui.OneToOneActivity.class, 5);
        com.daldatia.ui.OneToOneActivity room = screen.get();
        // the teacher switches to the video-only layout, then ends a double-click on a video
        Engine.listener.onPubMsg("SetRoomLayout", "SetRoomLayout", "t501", "", "{\"roomLayout\":\"videoLayout\"}", "", "", 1L, 0L, "", false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, room.findViewById(R.id.whiteboard).getVisibility());
        Engine.listener.onDelMsg("doubleClickVideo", "doubleClickVideo", "", "t501", "", "", 2L, 0L, "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.whiteboard).getVisibility());
        leave(screen);
    }

    /**
     * A vote arrives while the warm-up video is fullscreen in landscape. After the turn back to
     * portrait, the same activity shows the vote view.
     */
    @Test
    public void aVoteThatArrivesWhileTheRecordedLiveIsFullScreenShowsBackInPortrait() {
        org.robolectric.android.controller.ActivityController<com.daldatia.ui.PseudoLiveActivity> recorded = enter(com.daldatia.ui.PseudoLiveActivity.class, 6);
        com.daldatia.ui.PseudoLiveActivity room = recorded.get();
        // the warm-up video goes full screen
        room.onFullScreenChanged(true);
        turn(recorded, "+land");
        Engine.listener.onPubMsg("VoteStart", "VoteStart", "t501", "",
                "{\"voteId\":\"v1\",\"subject\":\"今天的作业难吗\",\"options\":[{\"content\":\"难\"},{\"content\":\"不难\"}]}",
                "", "", 1L, 0L, "{}", false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        turn(recorded, "+port");
        com.daldatia.ui.VoteView vote = first(room.getWindow().getDecorView(), com.daldatia.ui.VoteView.class);
        assertTrue(recorded.get() == room && vote != null && vote.isShowing());
        // back first closes the vote
        room.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        leave(recorded);
    }

    /**
     * Clearing the poll interval and pressing the right arrow must give a value one above the
     * initial one, without closing the room.
     */
    @Test
    public void thePollIntervalFieldClearedAndSteppedUpKeepsTheClassRoomOpen() {
        org.robolectric.android.controller.ActivityController<com.daldatia.ui.OneToManyActivity> screen = enter(com.daldatia.ui.OneToManyActivity.class, 4);
        com.daldatia.popup.PollPopup.getInstance().show(screen.get(), null);
        android.widget.PopupWindow poll = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.EditText interval = poll.getContentView().findViewById(R.id.edit_time);
        // The field must start out holding a number, or parseInt throws.
        int before = Integer.parseInt(interval.getText().toString());
        // the interval is cleared, then stepped up by the arrow
        interval.setText("");
        poll.getContentView().findViewById(R.id.iv_arrow_right).performClick();
        assertEquals(String.valueOf(before + 1), interval.getText().toString());
        // The poll popup is a singleton, so it is dismissed here before the room is left.
        com.daldatia.popup.PollPopup.getInstance().dismissView();
        leave(screen);
    }

    /**
     * The answer round must be processed before its result. Each message is followed by an idle so
     * the result panel finds the round with A marked right.
     */
    @Test
    public void aPublishedAnswerResultShowsTheStudentTheRightAnswer() {
        org.robolectric.android.controller.ActivityController<com.daldatia.ui.OneToManyActivity> screen = enter(com.daldatia.ui.OneToManyActivity.class, 4);
        // the teacher starts a round whose right answer is A, then publishes its result
        Engine.listener.onPubMsg("answer_1", "Answer", "t501", "",
                "{\"answerId\":\"answer_1\",\"options\":[{\"content\":\"A\",\"isRight\":true},{\"content\":\"B\",\"isRight\":false}]}",
                "", "", 1L, 0L, "", false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Engine.listener.onPubMsg("AnswerPublicResult", "AnswerPublicResult", "t501", "",
                "{\"answerId\":\"answer_1\",\"totalUsers\":2,\"selecteds\":{\"A\":1,\"B\":1},\"duration\":\"00:30\",\"detailData\":[]}",
                "", "", 2L, 0L, "", false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(screen.get().getString(R.string.answer_right) + "A",
                ((TextView) panel.getContentView().findViewById(R.id.ys_answer_right)).getText().toString());
        leave(screen);
    }

    /** The device turns to the qualifier's orientation. */
    static void turn(org.robolectric.android.controller.ActivityController<?> screen, String orientation) {
        // Changes the device's qualifiers, delivers the new configuration to the activity, then
        // runs the work it posted.
        RuntimeEnvironment.setQualifiers(orientation);
        screen.configurationChange();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Row 0's body opens MessageDetailActivity with type 1. Its web page calls the app through the
     * jsToApp interface, to join and to apply.
     */
    @Test
    public void theDetailPageOfALiveJoinsItsRoomAndItsApplyFormRefusesAMissingTextbookVersion() throws Exception {
        LiveClassActivity lives = clickRow("student1", 0, com.brivetro.student1.R.id.item_layout);
        android.content.Intent intent = nextStarted(lives);
        assertEquals(com.brivetro.student1.activity.MessageDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));
        com.brivetro.student1.activity.MessageDetailActivity detail = Robolectric.buildActivity(
                com.brivetro.student1.activity.MessageDetailActivity.class, intent).setup().get();
        android.webkit.WebView page = first(detail.getWindow().getDecorView(), android.webkit.WebView.class);
        // The page URL is set later than setup, so the test polls for it.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("static/live/detail.html?id=501"));
        // the page's buttons call the app: join
        readyToJoin(detail);
        // The interface methods are called by reflection because the test has only an Object for
        // the bridge.
        Object app = shadowOf(page).getJavascriptInterface("jsToApp");
        app.getClass().getMethod("joinToLive").invoke(app);
        assertEquals(com.daldatia.ui.LiveActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        // and apply: the form comes filled with the student's name; a missing textbook version is refused
        app.getClass().getMethod("liveApply").invoke(app);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.Dialog apply = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(apply instanceof com.brivetro.student1.view.ApplyInfoDialog && apply.isShowing());
        assertEquals("张小明", ((TextView) apply.findViewById(com.brivetro.student1.R.id.name)).getText().toString());
        // Submitting with the textbook version empty shows the version error, and the dialog stays
        // open.
        apply.findViewById(com.brivetro.student1.R.id.joinLive).performClick();
        assertEquals("请输入教材版本！", ((TextView) apply.findViewById(com.brivetro.student1.R.id.txtVersionErrMsg)).getText().toString());
        assertTrue(apply.isShowing());
    }

    /**
     * Position 7 is a live whose room the live host lacks. The room check ends in a toast and no
     * screen is started.
     */
    @Test
    public void aLiveWhoseRoomTheLiveHostDoesNotHaveSaysSoAndOpensNoRoom() {
        LiveClassActivity lives = liveClasses();
        RecyclerView list = allLives(lives);
        readyToJoin(lives);
        press(lives, list, 7, com.brivetro.student1.R.id.enter_btn_tv);
        waitFor(() -> "教室不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(lives).getNextStartedActivity());
    }

    /**
     * The room check fails on TLS, so only a toast shows and no screen is started.
     */
    @Test
    public void aLiveWhoseHostCannotBeReachedSaysSoAndOpensNoRoom() {
        LiveClassActivity lives = liveClasses();
        RecyclerView list = allLives(lives);
        readyToJoin(lives);
        // a device that does not trust the live host's certificate (and holds no connection from before): the room check fails
        com.quabetra.http.HttpClient.getInstance().getClient().setSSLSocketFactory(
                cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory.getSocketFactory());
        // An idle time of 0 closes every pooled connection. The next request therefore opens a new
        // connection with the new factory instead of reusing one made earlier.
        com.quabetra.http.HttpClient.getInstance().getClient().getHttpClient().getConnectionManager()
                .closeIdleConnections(0, java.util.concurrent.TimeUnit.MILLISECONDS);
        press(lives, list, 0, com.brivetro.student1.R.id.enter_btn_tv);
        waitFor(() -> "无法连接到服务器，请稍后再试".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(lives).getNextStartedActivity());
    }

    /**
     * Resetting the speaker check after readyToJoin sends the first join to
     * PermissionCheckActivity. Only after that check passes is the live room started.
     */
    @Test
    public void theFirstJoinChecksTheDevicesAndThenOpensTheRoom() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveClassActivity lives = liveClasses();
        RecyclerView list = allLives(lives);
        readyToJoin(lives);
        SPUtils.put(lives, "PermissionCheck", "isSpeakerChecked", false);
        press(lives, list, 0, com.brivetro.student1.R.id.enter_btn_tv);
        android.content.Intent intent = nextStarted(lives);
        assertEquals(PermissionCheckActivity.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<PermissionCheckActivity> check =
                Robolectric.buildActivity(PermissionCheckActivity.class, intent).setup();
        // Three presses go through the start page, the speaker check and the report, as the
        // device-check test below traces.
        for (int step = 0; step < 3; step++) {
            check.get().findViewById(R.id.bt_pc_btn1).performClick();
        }
        assertTrue(check.get().isFinishing());
        // The room start is read from the check screen after it is paused and stopped.
        check.pause().stop();
        assertEquals(com.daldatia.ui.LiveActivity.class.getName(), nextStarted(check.get()).getComponent().getClassName());
    }

    /** Back asks to leave; confirming leaves the channel, which closes the room. */
    static void leave(org.robolectric.android.controller.ActivityController<? extends android.app.Activity> screen) {
        // Back opens the exit dialog and confirming calls nativeLeaveChannel. Engine posts
        // onLeaveChannel, which runs on idle and finishes the room.
        android.app.Activity room = screen.get();
        room.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ys_dialog_exit_ensure).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
        // what the system does with a finished screen
        screen.pause().stop().destroy();
    }

    /** Clicks a button of the list row at the position, once the list has every live. */
    static LiveClassActivity clickRow(String user, int position, int button) {
        // Logs in as the given user, so row buttons can be tested per user, e.g. student2 for the
        // paywall.
        LiveClassActivity lives = liveClasses(user);
        RecyclerView list = allLives(lives);
        press(lives, list, position, button);
        return lives;
    }

    /**
     * Position 2 is an ended live. Its replay first plays a leader titled 片头, and playNext moves
     * on to the recording.
     */
    @Test
    public void theReplayOfAnEndedLivePlaysItsLeaderThenTheRecording() throws Exception {
        LiveClassActivity lives = clickRow("student1", 2, com.brivetro.student1.R.id.enter_btn_tv);
        android.content.Intent intent = nextStarted(lives);
        assertEquals(com.brivetro.student1.activity.LiveRecordingActivity.class.getName(), intent.getComponent().getClassName());
        com.brivetro.student1.activity.LiveRecordingActivity replay = Robolectric.buildActivity(
                com.brivetro.student1.activity.LiveRecordingActivity.class, intent).setup().get();
        com.brivetro.student1.view.LiveClassVideoPlayer player = replay.findViewById(com.brivetro.student1.R.id.detail_player);
        assertEquals("片头", player.getTitleTextView().getText().toString());
        assertTrue(player.playNext());
        assertEquals("初三物理：电路分析", player.getTitleTextView().getText().toString());
        // the replay is served by the resource host
        java.net.URL url = new java.net.URL(intent.getStringExtra("record_url"));
        // A real GET to the record URL must return HTTP 200.
        assertEquals(200, ((java.net.HttpURLConnection) url.openConnection()).getResponseCode());
    }

    /** A replay whose record reply lists five videos opens on its status with its leader, recording and tail. */
    @Test
    @SuppressWarnings("unchecked")
    public void theReplayOfALiveWithFiveVideosStillOpens() throws Exception {
        java.lang.reflect.Field field = backend.Backend.class.getDeclaredField("HANDLERS");
        field.setAccessible(true);
        java.util.Map<String, backend.Backend.Handler> handlers = (java.util.Map<String, backend.Backend.Handler>) field.get(null);
        backend.Backend.Handler record = handlers.get("getLiveRecord");
        handlers.put("getLiveRecord", c -> {
            com.google.gson.JsonObject reply = record.handle(c).getAsJsonObject();
            reply.getAsJsonArray("list").add(reply.getAsJsonArray("list").get(0));
            reply.getAsJsonArray("list").add(reply.getAsJsonArray("list").get(0));
            return reply;
        });
        LiveClassActivity lives = clickRow("student1", 2, com.brivetro.student1.R.id.enter_btn_tv);
        Intent intent = nextStarted(lives);
        assertEquals(com.brivetro.student1.activity.LiveRecordingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("初三物理：电路分析", intent.getStringExtra("title"));
    }

    @Test
    public void theCoursewareOfALiveListsItsFiles() {
        // The courseware button of row 2 passes liveId "503" and opens a list of two files.
        LiveClassActivity lives = clickRow("student1", 2, com.brivetro.student1.R.id.view_detail_btn_tv);
        android.content.Intent intent = nextStarted(lives);
        assertEquals("503", intent.getStringExtra("liveId"));
        com.brivetro.student1.activity.LiveCoursewareActivity courseware = Robolectric.buildActivity(
                com.brivetro.student1.activity.LiveCoursewareActivity.class, intent).setup().get();
        RecyclerView files = courseware.findViewById(com.brivetro.student1.R.id.rv_courseware);
        waitFor(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 2);
        // The list is laid out by hand so that row 0's view holder exists.
        files.measure(0, 0);
        files.layout(0, 0, 1000, 4000);
        assertEquals("1. 电路分析.pdf", ((TextView) files.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.brivetro.student1.R.id.file_text)).getText().toString());
    }

    /**
     * student2 has no paid course, so both the replay and the courseware buttons show a VIP popup
     * and start no screen.
     */
    @Test
    public void withoutAPaidCourseTheReplayAndTheCoursewareMeetTheVipPaywall() {
        LiveClassActivity lives = clickRow("student2", 2, com.brivetro.student1.R.id.enter_btn_tv);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        android.widget.PopupWindow paywall = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("直播课堂\n当前录播仅限VIP用户查看", ((TextView) paywall.getContentView()
                .findViewById(com.brivetro.student1.R.id.vip_popup_title)).getText().toString());
        paywall.dismiss();
        RecyclerView list = lives.findViewById(com.brivetro.student1.R.id.rv_lesson_live);
        // No new layout is needed here, because press already laid this list out.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(com.brivetro.student1.R.id.view_detail_btn_tv).performClick();
        // Waits for a popup other than the dismissed one, so the title read next belongs to the
        // courseware paywall.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != paywall);
        assertEquals("直播课堂\n当前课件仅限VIP用户查看", ((TextView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(com.brivetro.student1.R.id.vip_popup_title)).getText().toString());
        assertEquals(null, shadowOf(lives).getNextStartedActivity());
    }

    /**
     * The view with the id must be a TextView, or the cast throws.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in, opens the 名师 tab and its live entry. */
    static LiveClassActivity liveClasses() {
        // Uses student1, who has the paid access the replay and courseware tests rely on.
        return liveClasses("student1");
    }

    /**
     * Prepares the device, logs in as the user, switches to the 名师 tab and waits until its
     * HomeFragment is resumed. It then selects item 0, whose started intent is opened as the live
     * list.
     */
    static LiveClassActivity liveClasses(String user) {
        new MainScreenTest().device();
        MainActivity main = MainScreenTest.loginToMain(user);
        ((RadioButton) main.findViewById(com.brivetro.student1.R.id.rb_main_teacher)).performClick();
        waitFor(() -> MainScreenTest.page(main) instanceof HomeFragment && MainScreenTest.page(main).isResumed());
        // Granted before the item is selected, so its handler finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ((HomeFragment) MainScreenTest.page(main)).onItemSelected(0);
        Intent intent = nextStarted(main);
        return TeacherTabTest.open(LiveClassActivity.class, intent);
    }

    /**
     * measure(0, 0) asks for an unspecified size. The fixed 1000 by 4000 frame then binds rows
     * further down as well as the top ones.
     */
    static String title(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(com.brivetro.student1.R.id.live_title_item_im)).getText().toString();
    }

    /**
     * The list holds all lives, and row 0 is first. Tab 5 shows its badge, and selecting tab 3
     * narrows the list to one live.
     */
    @Test
    public void liveClassesListEveryLiveAndEachStatusTabItsOwn() {
        LiveClassActivity lives = liveClasses();
        RecyclerView list = allLives(lives);
        assertEquals("初一数学：有理数的运算", title(list, 0));
        TabLayout tabs = lives.findViewById(com.brivetro.student1.R.id.tb_live_status);
        // a live is delayed: the 已延迟 tab shows its badge
        assertEquals(View.VISIBLE, tabs.getTabAt(5).getCustomView().findViewById(com.brivetro.student1.R.id.tv_nv_badge).getVisibility());
        tabs.getTabAt(3).select();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && "初三物理：电路分析".equals(title(list, 0)));
    }

    /**
     * Like text above, but for the check screen; the id must name a TextView.
     */
    static String text(PermissionCheckActivity check, int id) {
        return ((TextView) check.findViewById(id)).getText().toString();
    }

    /**
     * With camera and microphone granted, three presses go through start, speaker check and a
     * success report. The screen then finishes with result 102 and stores the speaker check as
     * done.
     */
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

    /**
     * With no permissions, the sequence shows the camera error and then the microphone error. The
     * failed report mentions the speaker. Pressing the second button restarts at the start page
     * with that button hidden.
     */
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
