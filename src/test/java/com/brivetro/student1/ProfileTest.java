/*
 * Robolectric and JUnit tests that drive the student's profile panel and the screens reached from
 * it. These cover personal info, portraits, the area, grade and class pickers, settings, eye
 * protection, packages, purchases, the smart code, account security and the question bank. Each
 * test logs a student in through LoginTest and builds each screen with Robolectric from the intent
 * the previous screen started. It taps views and hands each screen's result back to its caller
 * with receiveResult. Checks read the in-memory Backend store, the latest toast, dialog or popup
 * window, and local DAOs or databases. Student1's record is user 1001 and student2's is 1002.
 * PhoneManager keeps the bound phone in statics that carry over from one test to the next.
 */
package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import com.brivetro.student1.activity.LoginActivity;
import com.brivetro.student1.activity.CompositionCourseUseDetailActivity;
import com.brivetro.student1.activity.CompositionCourseUseDetailSbActivity;
import com.brivetro.student1.activity.IdentifyDetailActivity;
import com.brivetro.student1.activity.ProtectEyeImageActivity;
import com.brivetro.student1.activity.ShowEyeImageActivity;
import com.brivetro.student1.entity.EyeImageBean;
import com.brivetro.student1.activity.RemoveBoundPhoneActivity;
import com.brivetro.student1.activity.ShowQRCodeActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.activity.BoundPhoneNumberActivity;
import com.brivetro.student1.view.VerifyCodeDialog;
import com.brivetro.student1.view.WeChatCustomerServiceDialog;
import com.brivetro.student1.activity.TestPaperBagActivity;
import com.brivetro.student1.activity.MyQuestionBankActivity;
import com.brivetro.student1.activity.BuyEssayZwActivity;
import com.brivetro.student1.activity.ChargeNoticeActivity;
import com.brivetro.student1.activity.EquityCenterActivity;
import com.brivetro.student1.activity.MyPointActivity;
import com.brivetro.student1.activity.MySmartCodeActivity;
import com.brivetro.student1.activity.AccountSecurityActivity;
import com.brivetro.student1.activity.PhoneChangePasswordActivity;
import com.brivetro.student1.utils.PhoneManager;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.activity.EditAreaActivity;
import com.brivetro.student1.activity.EditEducationActivity;
import com.brivetro.student1.activity.EditGradeActivity;
import com.brivetro.student1.activity.EditEmailActivity;
import com.brivetro.student1.activity.BuyCourseActivity;
import com.brivetro.student1.activity.BuySelectInfoActivity;
import com.brivetro.student1.activity.ChangeHeadPortraitActivity;
import com.brivetro.student1.activity.ChangePortraitSelectActivity;
import com.brivetro.student1.activity.ChangeUserNameActivity;
import com.brivetro.student1.activity.CompositionMealActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.MyPackageActivity;
import com.brivetro.student1.activity.ProtectEyeActivity;
import com.brivetro.student1.activity.SearchWordActivity;
import com.brivetro.student1.activity.ToolBoxActivity;
import com.brivetro.student1.activity.PersonInfomationActivity;
import com.brivetro.student1.activity.ResourceDownloadActivity;
import com.brivetro.student1.activity.SettingActivity;
import com.brivetro.student1.service.DownLoadService;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.fragment.MineFragment;
import com.brivetro.student1.fragment.HomeworkFragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.data.dao.AvatarDao;

import backend.Backend;

import com.squareup.picasso.PicassoProvider;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;

/** The profile overlay "我的" and the screens it opens. */
public class ProfileTest extends AppTest {

    /** A device where the app has all-files access (MainActivity and the tabs ask for it). */
    @Before
    public void grantStorage() {
        // Runs before every test and registers an external directory with the shadowed
        // Environment, so screens that use external storage find one.
        ShadowEnvironment.addExternalDir("sdcard");
        // Sets the all-files app op to MODE_ALLOWED through MainScreenTest's helper, so screens
        // that check it see access as granted.
        MainScreenTest.allFilesAccess(AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Logs student1 in and returns the MainActivity built, through setup(), from the intent the
     * login started. It suits a caller that needs the running main screen itself rather than only
     * a logged-in app.
     */
    static MainActivity loggedIn() {
        LoginActivity login = LoginTest.typeAndLogin("student1", "123456");
        // nextStarted gives the intent the login screen started, so MainActivity is built with
        // whatever extras the login put in it.
        Intent intent = nextStarted(login);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Logs student1 in and waits for the login to hand over to the main screen. */
    static void login() {
        // Same credentials as loggedIn, but the started screen is not built: each test builds the
        // screens it needs next and relies only on the state the login leaves behind.
        LoginActivity login = LoginTest.typeAndLogin("student1", "123456");
        // The first started intent is taken and dropped.
        nextStarted(login);
        // Robolectric's getNextStartedActivity removes each intent it returns, so this loop
        // empties the login screen's queue of started intents and ends as soon as it returns null;
        // leftovers from the login cannot then be mistaken for an intent started by a screen under
        // test.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // screens started by the login are not the ones under test
        }
    }

    @Test
    public void personalInfoShowsTheLoggedInStudent() {
        login();
        // The profile screen is built with no intent, so the name, school and class it shows can
        // only come from what the login stored for student1.
        PersonInfomationActivity info = Robolectric.buildActivity(PersonInfomationActivity.class).setup().get();
        assertEquals("张小明", ((TextView) info.findViewById(R.id.name_text)).getText().toString());
        assertEquals("示例中学", ((TextView) info.findViewById(R.id.school_text)).getText().toString());
        assertEquals("一班", ((TextView) info.findViewById(R.id.class_text)).getText().toString());
    }

    /** An edited email is saved on the server; the screen closes and hands its fields to the overlay. */
    @Test
    public void editedProfileIsSaved() {
        login();
        PersonInfomationActivity info = Robolectric.buildActivity(PersonInfomationActivity.class).setup().get();
        // The email row starts the editor, and the editor is built from that intent so it gets
        // whatever extras the profile screen put in it.
        info.findViewById(R.id.email_RL).performClick();
        Intent edit = nextStarted(info);
        EditEmailActivity editor = Robolectric.buildActivity(EditEmailActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.edit_email_inputfield)).setText("xm@example.com");
        // The editor's confirm icon sets its result. Robolectric does not carry a result from one
        // separately built activity to another, so the next line passes the result code and intent
        // to the profile screen by hand, matched to the intent the profile screen started.
        editor.findViewById(R.id.edit_email_ivsec).performClick();
        shadowOf(info).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The new email shows on the profile screen as soon as the result is received, before
        // anything is saved.
        assertEquals("xm@example.com", ((TextView) info.findViewById(R.id.email_text)).getText().toString());
        // The save reaches the backend asynchronously, so the store and the finishing state are
        // checked only after the success toast has appeared.
        info.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("xm@example.com", Backend.store().user(1001).get("email").getAsString());
        assertTrue(info.isFinishing());
        // The grade was never edited, yet it is in the result intent: the result holds the
        // profile's fields, not only the one that changed.
        assertEquals("七年级", shadowOf(info).getResultIntent().getStringExtra("grade"));
    }

    /** A portrait picked from a group is sent with the saved profile and kept as the student's avatar. */
    @Test
    public void pickedPortraitIsSavedWithTheProfile() {
        login();
        PersonInfomationActivity info = Robolectric.buildActivity(PersonInfomationActivity.class).setup().get();
        // The walk through the two pickers and the save is shared with the panel test, so it lives
        // in saveSecondPortrait.
        saveSecondPortrait(info);
        // The second portrait, index 1 of the grid, gives avatar id 2, held as a string in the
        // store and as an int in the local AvatarDao.
        assertEquals("2", Backend.store().user(1001).get("avatar_id").getAsString());
        assertEquals(2, new AvatarDao().getCurrentAvatarId());
        // getBooleanExtra falls back to false when the extra is absent, so a result without
        // isImageChange fails this check.
        assertTrue(shadowOf(info).getResultIntent().getBooleanExtra("isImageChange", false));
    }

    /** On the profile screen: its portrait, the first group, the second portrait, confirmed, then 保存. */
    static void saveSecondPortrait(PersonInfomationActivity info) {
        // The portrait row starts the list of portrait groups.
        info.findViewById(R.id.head_portrait_layout).performClick();
        Intent toGroups = nextStarted(info);
        // visible() attaches the window, yet the RecyclerView still gets its rows only through
        // layOut on the next line.
        ChangeHeadPortraitActivity groups = Robolectric.buildActivity(ChangeHeadPortraitActivity.class, toGroups).setup().visible().get();
        // Row 0 is the first group, and the click goes to its item_avatar_group view, which starts
        // the portrait grid.
        layOut(groups.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.item_avatar_group).performClick();
        Intent toPortraits = nextStarted(groups);
        ChangePortraitSelectActivity portraits = Robolectric.buildActivity(ChangePortraitSelectActivity.class, toPortraits).setup().visible().get();
        // getChildAt(1) is the second portrait, so at least two items must fit in the 480 by 800
        // layout. The tap only selects it; the confirm button then sets the picker's result.
        layOut(portraits.findViewById(R.id.change_avatar_select_rv)).getChildAt(1).findViewById(R.id.avatar_image).performClick();
        portraits.findViewById(R.id.activity_change_portrait_confirm_btn).performClick();
        // Results go back innermost first. The portrait choice reaches the group list, which then
        // has a result to pass on to the profile screen. In the other order the profile screen
        // would read the group list's result before the group list held any portrait.
        shadowOf(groups).receiveResult(toPortraits, shadowOf(portraits).getResultCode(), shadowOf(portraits).getResultIntent());
        shadowOf(info).receiveResult(toGroups, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        // Saving sends the chosen portrait with the rest of the profile, and callers read the
        // store only after the success toast this waits for.
        info.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The 我的 panel shows the student's grade, fetches the bound phone for account security, and shows a newly saved portrait. */
    @Test
    public void panelShowsGradePhoneAndASavedPortrait() {
        // a fresh process: no phone fetched yet, the offline service running
        PhoneManager.setPhoneBound(false);
        // Prepares the device as MainScreenTest does, because this test goes through the main
        // screen and its tabs rather than building the profile screens alone.
        new MainScreenTest().device();
        MainActivity main = MainScreenTest.loginToMain("student1");
        // The homework page must have a view before scan_layout is looked up in it; getView() is
        // null until then.
        waitFor(() -> MainScreenTest.page(main) instanceof HomeworkFragment && MainScreenTest.page(main).getView() != null);
        // Tapping scan_layout on the homework page brings up the MineFragment overlay that the
        // next wait looks for.
        MainScreenTest.page(main).getView().findViewById(R.id.scan_layout).performClick();
        waitFor(() -> MainScreenTest.overlay(main) instanceof MineFragment && MainScreenTest.overlay(main).getView() != null);
        View panel = MainScreenTest.overlay(main).getView();
        // The info line joins school, grade and class with single spaces.
        assertEquals("示例中学 七年级 一班", ((TextView) panel.findViewById(R.id.tv_mine_info)).getText().toString());
        // The panel's own fetch sets the bound phone, and the security screen is built only once
        // PhoneManager reports it bound.
        waitFor(PhoneManager::isPhoneBound);
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // The number is masked as its first three digits, four stars and its last four, so an
        // 11-digit mobile ending in 0001 shows as 138****0001.
        assertEquals("138****0001", ((TextView) security.findViewById(R.id.phone_text)).getText().toString());
        panel.findViewById(R.id.rl_mine_header).performClick();
        // The header tap starts the profile screen, and ExamTabTest.started returns the intent
        // started for that class.
        Intent toInfo = ExamTabTest.started(main, PersonInfomationActivity.class);
        PersonInfomationActivity info = Robolectric.buildActivity(PersonInfomationActivity.class, toInfo).setup().get();
        saveSecondPortrait(info);
        // The main activity, not the fragment, receives the profile screen's result, and the
        // panel's avatar view must reflect it afterwards.
        shadowOf(main).receiveResult(toInfo, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        ImageView avatar = panel.findViewById(R.id.iv_mine_avatar);
        // The avatar's bitmap was made from R.drawable.portrait_2, matching the avatar id 2 that
        // saveSecondPortrait saves.
        assertEquals(R.drawable.portrait_2, shadowOf(((BitmapDrawable) avatar.getDrawable()).getBitmap()).getCreatedFromResId());
    }

    /** A junior-school student picks 八年级: the screen shows it and keeps its id for the save. */
    @Test
    public void pickedGradeComesBackWithItsName() {
        login();
        PersonInfomationActivity info = Robolectric.buildActivity(PersonInfomationActivity.class).setup().get();
        info.findViewById(R.id.grade_RL).performClick();
        Intent pick = nextStarted(info);
        // The picker is built from the profile screen's intent, which carries what it needs to
        // list the grades and check the current one.
        EditGradeActivity grades = Robolectric.buildActivity(EditGradeActivity.class, pick).setup().get();
        // Student1 is in 七年级, so that grade's check mark is shown when the picker opens.
        assertTrue(grades.findViewById(R.id.grade7Check).isShown());
        // Tapping a row sets the result; this picker has no confirm step.
        grades.findViewById(R.id.grade8Row).performClick();
        shadowOf(info).receiveResult(pick, shadowOf(grades).getResultCode(), shadowOf(grades).getResultIntent());
        // The id travels as the string "8" in gradeId on the picker's result, while the profile
        // screen shows the grade's name.
        assertEquals("8", shadowOf(grades).getResultIntent().getStringExtra("gradeId"));
        assertEquals("八年级", ((TextView) info.findViewById(R.id.grade_text)).getText().toString());
        // After the change the save button is shown, so the pick can be saved.
        assertTrue(info.findViewById(R.id.save_btn).isShown());
    }

    /**
     * The city waits for a province; a province, city and district picked in turn come back as the area. The new area
     * clears the school: stage, school, grade and class are picked anew, and the saved profile, opened again, names the area.
     */
    @Test
    public void areaIsPickedProvinceFirst() {
        login();
        PersonInfomationActivity info = Robolectric.buildActivity(PersonInfomationActivity.class).setup().get();
        info.findViewById(R.id.area_RL).performClick();
        Intent pick = nextStarted(info);
        EditAreaActivity area = Robolectric.buildActivity(EditAreaActivity.class, pick).setup().get();
        // Tapping the city before any province is refused with the toast 请先选择省份, checked right
        // after the tap with no wait.
        area.findViewById(R.id.text_city).performClick();
        assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
        // Province, city and district are picked in that order, and each tap opens its own list
        // dialog once its data has loaded.
        for (int id : new int[] {R.id.text_province, R.id.text_city, R.id.text_zone}) {
            // The previous dialog is kept so the wait can tell that the tap opened a new dialog,
            // rather than ending on the old one.
            android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            area.findViewById(id).performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
            // Item 0 is taken as the province and as the city, and item 1 as the district. With
            // this data that gives 湖南省, 长沙市 and 天心区.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(id == R.id.text_zone ? 1 : 0);
        }
        // The confirm icon builds the result: the three names joined by spaces in area, and the
        // district's id in zoneId.
        area.findViewById(R.id.image_select_right).performClick();
        assertEquals("湖南省 长沙市 天心区", shadowOf(area).getResultIntent().getStringExtra("area"));
        assertEquals("2612", shadowOf(area).getResultIntent().getStringExtra("zoneId"));
        shadowOf(info).receiveResult(pick, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        // Receiving the new area empties the school text. The wait allows for the clearing to
        // happen after receiveResult returns.
        waitFor(() -> ((TextView) info.findViewById(R.id.school_text)).getText().length() == 0);
        // Stage, school, grade and class are each picked through edit. The stage is the second
        // row.
        edit(info, R.id.education_RL, EditEducationActivity.class, stages -> stages.findViewById(R.id.rl_education_two).performClick());
        edit(info, R.id.school_RL, com.brivetro.student1.activity.EditSchoolActivity.class, schools -> {
            ListView list = schools.findViewById(R.id.schoolListView);
            // The school list for the new area and stage has one school, and waiting on that count
            // means the list has loaded, not merely that an adapter is set.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            shadowOf(list).performItemClick(0);
        });
        // The grade is picked by its 七年级 row.
        edit(info, R.id.grade_RL, EditGradeActivity.class, grades -> grades.findViewById(R.id.grade7Row).performClick());
        edit(info, R.id.class_RL, com.brivetro.student1.activity.EditClassActivity.class, classes -> {
            ListView list = classes.findViewById(R.id.list_all_class);
            // Four classes are listed and index 1 is taken. The picker finishes by itself, so the
            // wait on isFinishing ensures its result is set before edit hands it back.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
            shadowOf(list).performItemClick(1);
            waitFor(classes::isFinishing);
        });
        // With every field filled again, the save goes through.
        info.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A new profile screen, built with no intent, still shows the saved area, so the area
        // outlived the first screen.
        PersonInfomationActivity again = Robolectric.buildActivity(PersonInfomationActivity.class).setup().get();
        assertEquals("湖南省 长沙市 天心区", ((TextView) again.findViewById(R.id.area_text)).getText().toString());
    }

    /** Taps a row of the profile screen, makes the choice on the screen it opens and hands that back. */
    static <T extends android.app.Activity> void edit(PersonInfomationActivity info, int row, Class<T> screen,
                                                      java.util.function.Consumer<T> choose) {
        // The editor is typed by the class passed in, so choose can reach its views without a
        // cast. choose may wait inside for lists to load. The editor's result is handed back only
        // after choose returns, so the result holds the pick.
        info.findViewById(row).performClick();
        Intent open = nextStarted(info);
        T editor = Robolectric.buildActivity(screen, open).setup().get();
        choose.accept(editor);
        shadowOf(info).receiveResult(open, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /**
     * Measuring at exactly 480 by 800 and laying out at the origin makes the RecyclerView create
     * the child rows that getChildAt reads, whatever layout state the window has. It returns the
     * same list, so callers can chain getChildAt.
     */
    static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** A new school stage clears school, grade and class, and the incomplete profile is not saved. */
    @Test
    public void newSchoolStageLeavesTheProfileIncomplete() {
        login();
        PersonInfomationActivity info = Robolectric.buildActivity(PersonInfomationActivity.class).setup().get();
        info.findViewById(R.id.education_RL).performClick();
        Intent pick = nextStarted(info);
        // The picker receives the current stage as the string "2" in the education extra.
        assertEquals("2", pick.getStringExtra("education"));
        EditEducationActivity stages = Robolectric.buildActivity(EditEducationActivity.class, pick).setup().get();
        // The third stage row shows as 高中 on the profile screen once received.
        stages.findViewById(R.id.rl_education_three).performClick();
        shadowOf(info).receiveResult(pick, shadowOf(stages).getResultCode(), shadowOf(stages).getResultIntent());
        assertEquals("高中", ((TextView) info.findViewById(R.id.education_text)).getText().toString());
        // Of the fields the new stage clears, only the school text is checked here, as empty.
        assertEquals("", ((TextView) info.findViewById(R.id.school_text)).getText().toString());
        // The save is refused at once, with no wait: the toast is the latest right after the
        // click, and the screen does not finish.
        info.findViewById(R.id.save_btn).performClick();
        assertEquals("请填写完整的个人信息", ShadowToast.getTextOfLatestToast());
        assertTrue(!info.isFinishing());
    }

    @Test
    public void settingsSaysTheAppIsUpToDate() {
        login();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Idling the main looper for two seconds runs whatever the settings screen posted within
        // that time, before the update badge is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(setting.findViewById(R.id.update_badge).isShown());
        setting.findViewById(R.id.update).performClick();
        // The manual update check answers at once with the toast 已是最新版本了.
        assertEquals("已是最新版本了", ShadowToast.getTextOfLatestToast());
    }

    /** Log out, once confirmed, clears the student and returns to the login screen. */
    @Test
    public void logOutReturnsToTheLoginScreen() {
        login();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The exit row opens a popup window, not a dialog, so it is read from the application
        // shadow's latest popup.
        setting.findViewById(R.id.exit_setting).performClick();
        ViewGroup buttons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.button_layout);
        Button confirm = null;
        // The loop looks through the button row for a Button reading 确认. If several match, the
        // last one wins. If none matches, confirm stays null and the click below throws.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button && "确认".equals(((Button) buttons.getChildAt(i)).getText().toString())) {
                confirm = (Button) buttons.getChildAt(i);
            }
        }
        confirm.performClick();
        // The next intent the settings screen started opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        // Once the student is cleared, the app reports user id 1 and no grade id.
        assertEquals(1, MyApplication.getUserId());
        assertEquals(null, MyApplication.getInstance().getGradeId());
    }

    @Test
    public void eyeTimerIsKeptOnceTurnedOn() {
        login();
        ProtectEyeActivity eye = Robolectric.buildActivity(ProtectEyeActivity.class).setup().get();
        ((Switch) eye.findViewById(R.id.switch_time)).setChecked(true);
        assertEquals("120分钟", ((TextView) eye.findViewById(R.id.tv_time)).getText().toString());
        // A second instance starts with no shared objects from the first, so the switch state and
        // time it shows must have been stored by the first.
        ProtectEyeActivity again = Robolectric.buildActivity(ProtectEyeActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.switch_time)).isChecked());
        assertEquals("120分钟", ((TextView) again.findViewById(R.id.tv_time)).getText().toString());
    }

    /**
     * A login that skips the profile step starts the study timer: after the default 120 minutes the
     * rest reminder covers the screen, and its skip button closes it once 30 of its 120 seconds are past.
     */
    @Test
    public void restReminderComesAfterTwoHoursAndIsSkippedAfterHalfAMinute() {
        // The step list is added to student2's record before logging in, so this login sees it.
        com.google.gson.JsonArray steps = new com.google.gson.JsonArray();
        steps.add("3");
        Backend.store().first("users", "username", "student2").add("base_steps", steps);
        // The started screen is not built. The rest reminder is a popup window, read from the
        // application shadow.
        nextStarted(LoginTest.typeAndLogin("android:student2", "123456"));
        // Two hours on the main looper's clock fire the study timer without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(120));
        android.widget.PopupWindow rest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView skip = rest.getContentView().findViewById(R.id.skipClick);
        // The skip label starts at the full 120 seconds.
        assertEquals("120s", skip.getText().toString());
        // A tap before 30 seconds have passed leaves the reminder showing.
        skip.performClick();
        assertTrue(rest.isShowing());
        // After 30 more seconds the label counts 120 − 30 = 90 and now reads as a skip button, and
        // the next tap closes the popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("跳过(90s)", skip.getText().toString());
        skip.performClick();
        assertFalse(rest.isShowing());
    }

    /** A long-pressed eye-protection background is previewed and kept as the chosen one. */
    @Test
    public void eyeBackgroundIsPreviewedAndKept() {
        login();
        ProtectEyeActivity eye = Robolectric.buildActivity(ProtectEyeActivity.class).setup().get();
        eye.findViewById(R.id.layout_image).performClick();
        Intent open = nextStarted(eye);
        ProtectEyeImageActivity images = Robolectric.buildActivity(ProtectEyeImageActivity.class, open).setup().get();
        GridView grid = images.findViewById(R.id.gv_eye_image);
        // The long click goes straight to the grid's listener with position and id 3 and no view,
        // so no grid row has to be laid out.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 3, 3);
        Intent preview = nextStarted(images);
        // getIntExtra falls back to 0, so a preview intent without the position fails this check.
        assertEquals(3, preview.getIntExtra("position", 0));
        ShowEyeImageActivity shown = Robolectric.buildActivity(ShowEyeImageActivity.class, preview).setup().get();
        // Tapping the preview image closes it, and that choice is what a new picker shows as
        // selected.
        shown.findViewById(R.id.image).performClick();
        assertTrue(shown.isFinishing());
        ProtectEyeImageActivity again = Robolectric.buildActivity(ProtectEyeImageActivity.class).setup().get();
        GridView kept = again.findViewById(R.id.gv_eye_image);
        // A fresh picker shows item 3 selected and item 0 not, so the choice was stored rather
        // than held in the first picker.
        assertTrue(((EyeImageBean) kept.getAdapter().getItem(3)).isSelect());
        assertTrue(!((EyeImageBean) kept.getAdapter().getItem(0)).isSelect());
    }

    /**
     * Packages open the composition credits: what is left of the student's packages, counted only
     * while a package is valid; an ended package is listed without credits; a package opens its use.
     */
    @Test
    public void packagesOpenCompositionCredits() {
        login();
        MyPackageActivity packages = Robolectric.buildActivity(MyPackageActivity.class).setup().get();
        packages.findViewById(R.id.rl_composition_meal).performClick();
        Intent open = nextStarted(packages);
        // The composition row opens CompositionMealActivity, checked by class name.
        assertEquals(CompositionMealActivity.class.getName(), open.getComponent().getClassName());
        CompositionMealActivity meal = Robolectric.buildActivity(CompositionMealActivity.class, open).setup().get();
        ListView list = meal.findViewById(R.id.gravidaListView);
        // The adapter is set once the packages load, and the counts above the list are read after
        // that.
        waitFor(() -> list.getAdapter() != null);
        // Seven AI-checked and four teacher-checked essays remain, counted only over the student's
        // valid packages.
        assertEquals("7", ((TextView) meal.findViewById(R.id.ai_correct_count)).getText().toString());
        assertEquals("4", ((TextView) meal.findViewById(R.id.teacher_correct_count)).getText().toString());
        // Three packages are listed, the ended one included.
        assertEquals(3, list.getAdapter().getCount());
        // getView with no convertView builds a standalone row from the adapter, which is enough to
        // read its texts without laying out the list.
        View fine = list.getAdapter().getView(1, null, list);
        assertEquals("使用类型：AI⁺精批", ((TextView) fine.findViewById(R.id.type_view_x)).getText().toString());
        // Row 1 is an AI⁺精批 package with four essays left.
        assertEquals("剩4篇", ((TextView) fine.findViewById(R.id.remaining_view)).getText().toString());
        View ended = list.getAdapter().getView(2, null, list);
        // Row 2 is the ended package. Its deadline mark is visible and its validity shows its end
        // date.
        assertEquals(View.VISIBLE, ended.findViewById(R.id.deadline_view).getVisibility());
        assertEquals("有效期：2023-12-31", ((TextView) ended.findViewById(R.id.valid_until_view)).getText().toString());
        // Row 0's layout_x is tapped on a standalone row, which still runs the listener the
        // adapter attached. It starts the use detail with the package id "1".
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_x).performClick();
        Intent use = nextStarted(meal);
        assertEquals("1", use.getStringExtra("id"));
        CompositionCourseUseDetailActivity detail = Robolectric.buildActivity(CompositionCourseUseDetailActivity.class, use).setup().get();
        TextView left = detail.findViewById(R.id.remaining_count);
        // The detail fills its counts from a request, so they are read once the remaining count is
        // non-empty.
        waitFor(() -> left.getText().length() > 0);
        // Package 1 shows 7 left and 3 used, and its validity as a from-to range.
        assertEquals("剩余7次", left.getText().toString());
        assertEquals("已使用3次", ((TextView) detail.findViewById(R.id.used_count)).getText().toString());
        assertEquals("有效期：2024-09-01~2099-12-31", ((TextView) detail.findViewById(R.id.course_date)).getText().toString());
    }

    /**
     * Packages open the recognition credits; turning automatic recognition on is kept on the server;
     * a credit opens its use.
     */
    @Test
    public void recognitionCreditsShowAndAutoRecognitionIsKept() {
        login();
        MyPackageActivity packages = Robolectric.buildActivity(MyPackageActivity.class).setup().get();
        packages.findViewById(R.id.rl_identify).performClick();
        Intent open = nextStarted(packages);
        IdentifyDetailActivity credits = Robolectric.buildActivity(IdentifyDetailActivity.class, open).setup().get();
        TextView count = credits.findViewById(R.id.count_text);
        // The credit count reads 20 once the data has loaded.
        waitFor(() -> "20".equals(count.getText().toString()));
        ((CheckBox) credits.findViewById(R.id.checkbox)).setChecked(true);
        // Checking the box saves auto_ocr as "1" on the server. has() guards the read, because
        // Gson's get returns null for an absent key and getAsString on it would throw. Until the
        // first save, the wait compares "1" with "".
        waitFor(() -> "1".equals(Backend.store().user(1001).has("auto_ocr") ? Backend.store().user(1001).get("auto_ocr").getAsString() : ""));
        // The credit list is a RecyclerView, laid out so its first row exists to be tapped. That
        // row opens the use detail with id "1".
        layOut(credits.findViewById(R.id.rv_meal_info)).getChildAt(0).performClick();
        Intent detail = nextStarted(credits);
        assertEquals("1", detail.getStringExtra("id"));
        CompositionCourseUseDetailSbActivity use = Robolectric.buildActivity(CompositionCourseUseDetailSbActivity.class, detail).setup().get();
        TextView left = use.findViewById(R.id.remaining_count);
        // The recognition-credit detail shows its remaining count as a bare number, 20.
        waitFor(() -> "20".equals(left.getText().toString()));
    }

    @Test
    public void toolboxOpensWordSearch() {
        login();
        ToolBoxActivity tools = Robolectric.buildActivity(ToolBoxActivity.class).setup().get();
        // The word tool starts SearchWordActivity. Only the intent's class is checked; the screen
        // is not built.
        tools.findViewById(R.id.tool_search_word).performClick();
        assertEquals(SearchWordActivity.class.getName(), nextStarted(tools).getComponent().getClassName());
    }

    @Test
    public void takenUsernameIsRefused() {
        login();
        // The screen gets the current username in its intent.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChangeUserNameActivity.class);
        start.putExtra("username", "student1");
        ChangeUserNameActivity screen = Robolectric.buildActivity(ChangeUserNameActivity.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.activity_change_username_userName_et)).setText("student2");
        // Student2 is a name another account already uses, so the server refuses it with a toast,
        // and student1's name in the store is unchanged.
        screen.findViewById(R.id.activity_change_username_change).performClick();
        waitFor(() -> "输入的用户名已存在，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("student1", Backend.store().user(1001).get("username").getAsString());
    }

    /** Account security opens the password change for the bound phone; a short SMS code is refused. */
    @Test
    public void passwordChangeRefusesAShortCode() {
        login();
        // PhoneManager fetches the bound phone by its own request, and the wait makes sure the
        // phone is known before the security screen is built.
        new PhoneManager(RuntimeEnvironment.getApplication()).fetchMobileInfo();
        waitFor(PhoneManager::isPhoneBound);
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        security.findViewById(R.id.layout_change_password).performClick();
        Intent open = nextStarted(security);
        // The full number reaches the password screen in the mobile extra, and that screen masks
        // it for display.
        assertEquals("13800000001", open.getStringExtra("mobile"));
        PhoneChangePasswordActivity screen = Robolectric.buildActivity(PhoneChangePasswordActivity.class, open).setup().get();
        assertEquals("138****0001", ((TextView) screen.findViewById(R.id.phone)).getText().toString());
        ((EditText) screen.findViewById(R.id.code)).setText("123");
        // A three-digit code is refused as soon as it is typed: the error line shows 验证码格式不正确 and
        // the confirm button stays disabled, with no click needed.
        TextView error = screen.findViewById(R.id.real_name_two);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("验证码格式不正确", error.getText().toString());
        assertTrue(!screen.findViewById(R.id.sure).isEnabled());
    }

    /** Unbinding the phone with a code that was never sent is refused; the phone stays bound. */
    @Test
    public void unbindingWithAWrongCodeKeepsThePhone() {
        login();
        new PhoneManager(RuntimeEnvironment.getApplication()).fetchMobileInfo();
        waitFor(PhoneManager::isPhoneBound);
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        security.findViewById(R.id.layout_phone).performClick();
        Intent open = nextStarted(security);
        // With a phone bound, the phone row opens the unbinding screen.
        RemoveBoundPhoneActivity unbind = Robolectric.buildActivity(RemoveBoundPhoneActivity.class, open).setup().get();
        ((EditText) unbind.findViewById(R.id.et_remove_bind_phone_activity_code)).setText("123456");
        // This code was never requested, so the server refuses it. The stored mobile,
        // PhoneManager's bound flag and the open screen all stay as they were.
        unbind.findViewById(R.id.btn_remove_bind_phone_activity_unbind).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000001", Backend.store().user(1001).get("mobile").getAsString());
        assertTrue(PhoneManager.isPhoneBound());
        assertTrue(!unbind.isFinishing());
    }

    @Test
    public void comboPurchaseAsksForTheRegionBeforeTheSchool() {
        login();
        BuyCourseActivity buy = Robolectric.buildActivity(BuyCourseActivity.class).setup().get();
        // Tapping the school before any region is refused at once with 请先选择地区.
        buy.findViewById(R.id.layout_buy_school).performClick();
        assertEquals("请先选择地区", ShadowToast.getTextOfLatestToast());
        buy.findViewById(R.id.layout_buy_region).performClick();
        Intent pick = nextStarted(buy);
        assertEquals(BuySelectInfoActivity.class.getName(), pick.getComponent().getClassName());
        // The region picker opens with type 1. The school choice later goes through the same
        // BuySelectInfoActivity.
        assertEquals(1, pick.getIntExtra("type", 0));
        // Building the picker from the intent checks that it starts with these extras.
        Robolectric.buildActivity(BuySelectInfoActivity.class, pick).setup();
    }

    /**
     * Region and school picked step by step in BuySelectInfoActivity; the region's default combo is
     * shown and ordered; the order stays unpaid and grants no course.
     */
    @Test
    public void comboOrderStaysUnpaid() {
        login();
        BuyCourseActivity buy = Robolectric.buildActivity(BuyCourseActivity.class).setup().get();
        buy.findViewById(R.id.layout_buy_region).performClick();
        // pick walks the region picker's lists in order: province, city, district.
        pick(buy, "湖南省", "长沙市", "岳麓区");
        TextView price = buy.findViewById(R.id.text_price);
        // The price appears once a combo for the region has loaded.
        waitFor(() -> price.getText().length() > 0);
        // The region row shows the three names joined by commas.
        assertEquals("湖南省,长沙市,岳麓区", ((TextView) buy.findViewById(R.id.text_buy_region)).getText().toString());
        buy.findViewById(R.id.layout_buy_school).performClick();
        // The old price is cleared so the wait below can end only on the price that follows the
        // school pick.
        price.setText("");
        // The school picker goes through four levels: stage, school, grade and class.
        pick(buy, "初中", "示例中学", "七年级", "1");
        waitFor(() -> price.getText().length() > 0);
        assertEquals("初中,示例中学,七年级,1", ((TextView) buy.findViewById(R.id.text_buy_school)).getText().toString());
        // The default combo costs 298, shown after a currency sign and a space.
        assertEquals("￥ 298", price.getText().toString());
        assertEquals(View.VISIBLE, buy.findViewById(R.id.tv_combo_select).getVisibility());
        // The student's course rows are counted before ordering so the count can be compared
        // afterwards.
        int courses = Backend.store().find("ucs", "user_id", "1001").size();
        // Confirming stores an order for user 1001. It is sent asynchronously, so the check waits
        // for the order to appear.
        buy.findViewById(R.id.button_confirm).performClick();
        waitFor(() -> !Backend.store().find("orders", "user_id", "1001").isEmpty());
        JsonObject order = Backend.store().find("orders", "user_id", "1001").get(0);
        assertEquals("2", order.get("course_id").getAsString());
        assertEquals("298", order.get("total_fee").getAsString());
        // The order carries course 2, the fee 298 as a string, and the school id in the form the
        // picker returned.
        assertEquals("1,101", order.get("school_id").getAsString());
        // The order's status stays "1" and the course count is unchanged, so placing the order
        // alone granted no course.
        assertEquals("1", order.get("status").getAsString());
        assertEquals(courses, Backend.store().find("ucs", "user_id", "1001").size());
    }

    /** A school picked before the region changes is of the old region: no order is placed until a school of the new one is picked. */
    @Test
    public void comboRegionChangedAfterTheSchoolAsksForTheSchoolAgain() {
        login();
        BuyCourseActivity buy = Robolectric.buildActivity(BuyCourseActivity.class).setup().get();
        buy.findViewById(R.id.layout_buy_region).performClick();
        pick(buy, "湖南省", "长沙市", "岳麓区");
        TextView price = buy.findViewById(R.id.text_price);
        waitFor(() -> price.getText().length() > 0);
        buy.findViewById(R.id.layout_buy_school).performClick();
        price.setText("");
        pick(buy, "初中", "示例中学", "七年级", "1");
        waitFor(() -> price.getText().length() > 0);
        // The region is changed after the school was picked.
        buy.findViewById(R.id.layout_buy_region).performClick();
        price.setText("");
        // The new region differs from the first only in its district, 天心区 instead of 岳麓区.
        pick(buy, "湖南省", "长沙市", "天心区");
        waitFor(() -> price.getText().length() > 0);
        buy.findViewById(R.id.button_confirm).performClick();
        // A refusal leaves nothing stored to wait for, so the test waits until the app has settled
        // before reading the latest toast.
        waitFor(AppTest::settled);
        // The school is asked for again, and no order is stored.
        assertEquals("请先选择学校", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.store().find("orders", "user_id", "1001").isEmpty());
    }

    /** Walks the picker the purchase opened, tapping the named row of each list, and hands its choice back. */
    static void pick(BuyCourseActivity buy, String... rows) {
        Intent open = nextStarted(buy);
        // visible() attaches the picker's window so its list can lay out its rows.
        BuySelectInfoActivity picker = Robolectric.buildActivity(BuySelectInfoActivity.class, open).setup().visible().get();
        ListView list = picker.findViewById(R.id.select_info_lv_info);
        for (String row : rows) {
            // A one-element array holds the position because a lambda can only use effectively
            // final locals. −1 means not found yet.
            int[] at = {-1};
            // Each list level loads asynchronously, so the wait rescans the adapter until a row
            // with the wanted text is there. If several rows match, the last one wins.
            waitFor(() -> {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // Rows are built through getView without a convertView and their address_text
                    // is read. This does not touch the list's own children.
                    if (row.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.address_text)).getText().toString())) {
                        at[0] = i;
                    }
                }
                return at[0] >= 0;
            });
            // populateItems makes the list create its child views, which ShadowListView's
            // performItemClick needs in order to reach the row.
            shadowOf(list).populateItems();
            shadowOf(list).performItemClick(at[0]);
        }
        // After the last row the picker finishes by itself, and its result is then handed to the
        // purchase screen.
        assertTrue(picker.isFinishing());
        shadowOf(buy).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The student's smart code is shown in its frame, and the framed code is saved to the gallery folder. */
    @Test
    public void smartCodeIsShownAndSaved() {
        login();
        MySmartCodeActivity screen = Robolectric.buildActivity(MySmartCodeActivity.class).setup().visible().get();
        ImageView code = screen.findViewById(R.id.qr_image_view);
        // The code image is set asynchronously, so the wait ends once the image view has a
        // drawable.
        waitFor(() -> code.getDrawable() != null);
        screen.findViewById(R.id.save_button).performClick();
        // Only the start of the toast is checked, so any text after 保存成功! does not matter.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功!"));
        // listFiles returns null if the folder is missing, and reading its length would then
        // throw. The check expects exactly one non-empty file.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "brivetro").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    /** A student without a smart code is told so. */
    @Test
    public void studentWithoutSmartCodeIsTold() {
        // Student2 has no smart code. The login's started screen is taken but not built, and the
        // smart-code screen is built only to see its toast.
        LoginActivity login = LoginTest.typeAndLogin("student2", "123456");
        nextStarted(login);
        Robolectric.buildActivity(MySmartCodeActivity.class).setup();
        waitFor(() -> "暂无智码信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Mastery is shown; picking textbook 9B gives its four units, and the confirmed choice is shown. */
    @Test
    public void masteryShowsTheChosenTextbookAndUnit() {
        login();
        MyPointActivity points = Robolectric.buildActivity(MyPointActivity.class).setup().get();
        // The mastery line shows 83 percent.
        assertEquals("掌握 83 %", ((TextView) points.findViewById(R.id.tv_my_point_percent)).getText().toString());
        points.findViewById(R.id.btn_choose_text_book).performClick();
        // The textbook picker is a dialog, read back through ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView units = dialog.findViewById(R.id.dialog_grid_unit);
        // Before a textbook is chosen, the unit grid holds 8 units.
        assertEquals(8, units.getAdapter().getCount());
        // Textbook index 5 is 9B, and after it is picked the unit grid holds 4.
        shadowOf((GridView) dialog.findViewById(R.id.dialog_grid_text)).performItemClick(5);
        assertEquals(4, units.getAdapter().getCount());
        // Unit index 2 is the third unit, U3.
        shadowOf(units).performItemClick(2);
        dialog.findViewById(R.id.dialog_select_ok).performClick();
        // Confirming shows the choice as textbook, dash, unit, and closes the dialog.
        assertEquals("9B - U3", ((TextView) points.findViewById(R.id.tv_current_textbook)).getText().toString());
        assertTrue(!dialog.isShowing());
    }

    /** The benefits centre's gift pack is received once; a second tap is told it was received. */
    @Test
    public void giftPackIsReceivedOnce() {
        login();
        // the device starts the image loader's provider with the app (Robolectric starts it on demand)
        Robolectric.setupContentProvider(PicassoProvider.class, "com.brivetro.student11.com.squareup.picasso");
        EquityCenterActivity centre = Robolectric.buildActivity(EquityCenterActivity.class).setup().get();
        ImageView receive = centre.findViewById(R.id.im_receive);
        waitFor(() -> !(receive.getDrawable() instanceof GradientDrawable));   // the layout's placeholder shape, until the gift log comes
        // The receive request sets gift_received on the student's record once its success toast
        // appears.
        receive.performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.store().user(1001).has("gift_received"));
        // The image is cleared so the next wait ends only when the screen sets one again after the
        // receive. The second tap then comes after that.
        receive.setImageDrawable(null);
        waitFor(() -> receive.getDrawable() != null);
        receive.performClick();
        // The second tap is refused with 您已经领取过这个礼包, read right after the tap with no wait.
        assertEquals("您已经领取过这个礼包", ShadowToast.getTextOfLatestToast());
    }

    /** The benefits centre's banner for essays opens the essay purchase. */
    @Test
    public void benefitsBannerOpensEssayPurchase() {
        login();
        // The image loader's provider is started by hand, as in the gift test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.brivetro.student11.com.squareup.picasso");
        EquityCenterActivity centre = Robolectric.buildActivity(EquityCenterActivity.class).setup().get();
        ImageView banner = centre.findViewById(R.id.ad_image);
        // The banner gets its click listener only when its data arrives, so the wait is on the
        // listener.
        waitFor(banner::hasOnClickListeners);
        banner.performClick();
        Intent buy = nextStarted(centre);
        assertEquals(BuyEssayZwActivity.class.getName(), buy.getComponent().getClassName());
        // The purchase screen gets typesChoose "1", and building it from the intent checks that it
        // starts.
        assertEquals("1", buy.getStringExtra("typesChoose"));
        Robolectric.buildActivity(BuyEssayZwActivity.class, buy).setup();
    }

    /** My question bank opens on its practice list; its tabs and pages follow each other. */
    @Test
    public void questionBankTabsFollowThePages() {
        login();
        MyQuestionBankActivity bank = Robolectric.buildActivity(MyQuestionBankActivity.class).setup().visible().get();
        ViewPager pages = bank.findViewById(R.id.vp_question_bank);
        // The bank opens on the practice list, whose title reads 智能练习.
        assertEquals("智能练习", ((TextView) bank.findViewById(R.id.title_text)).getText().toString());
        ((RadioButton) bank.findViewById(R.id.rb_tab_bank_two)).setChecked(true);
        // Checking the second tab moves the pager to page 1.
        assertEquals(1, pages.getCurrentItem());
        // Moving the pager back to page 0 checks the first tab, so tabs and pages are linked both
        // ways.
        pages.setCurrentItem(0);
        assertTrue(((RadioButton) bank.findViewById(R.id.rb_tab_bank_one)).isChecked());
    }

    /** The top-up notice's back button closes it. */
    @Test
    public void topUpNoticeClosesFromItsBackButton() {
        login();
        ChargeNoticeActivity notice = Robolectric.buildActivity(ChargeNoticeActivity.class).setup().get();
        // The back button finishes the notice.
        notice.findViewById(R.id.charge_back).performClick();
        assertTrue(notice.isFinishing());
    }

    /** A region offering no combo: the error is shown and confirming it closes the purchase. */
    @Test
    public void regionWithoutCombosClosesThePurchase() {
        login();
        // The purchase screen starts with a region and school already chosen, for a region that
        // offers no combo.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BuyCourseActivity.class);
        String[][] extras = {{"provinceId", "18"}, {"cityId", "262"}, {"zoneId", "2621"}, {"schoolType", "2"},
                {"schoolId", "101"}, {"gradeId", "7"}, {"classId", "1"}, {"schoolStoreState", "2"}};
        // Each pair is a key and a value, put as String extras.
        for (String[] e : extras) {
            start.putExtra(e[0], e[1]);
        }
        BuyCourseActivity buy = Robolectric.buildActivity(BuyCourseActivity.class, start).setup().get();
        // The error popup follows the combo request, so the wait is for a popup that is showing.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ViewGroup buttons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.button_layout);
        // The last child of the button row is the button that confirms the error. Clicking it
        // closes the purchase, and no order is stored.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        assertTrue(buy.isFinishing());
        assertTrue(Backend.store().find("orders", "user_id", "1001").isEmpty());
    }

    /** Settings open the resource packs of the textbook version, and a unit's pack downloads from its row. */
    @Test
    public void settingsOpenResourceDownloads() {
        login();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.resource_download).performClick();
        Intent open = nextStarted(setting);
        assertEquals(ResourceDownloadActivity.class.getName(), open.getComponent().getClassName());
        // The service is created here and its binder registered for its component name. When the
        // download screen binds to DownLoadService, Robolectric then connects it to this instance.
        DownLoadService service = Robolectric.buildService(DownLoadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownLoadService.class), service.onBind(null));
        ResourceDownloadActivity downloads = Robolectric.buildActivity(ResourceDownloadActivity.class, open).setup().get();
        // the packs of the student's textbook version, one group a grade
        android.widget.ExpandableListView groups = downloads.findViewById(R.id.listview);
        // The packs come in two grade groups, with two packs under the first and one under the
        // second.
        waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(1));
        // the first unit's pack downloads from its row's button and unpacks where the unit practices read their audio
        android.widget.ExpandableListAdapter packs = groups.getExpandableListAdapter();
        // getChildView builds a fresh row on each call. The first unit's action button starts its
        // download.
        packs.getChildView(0, 0, false, null, groups).findViewById(R.id.btn_action).performClick();
        // The wait rebuilds the row on each check, so the label reflects the current state rather
        // than the row built before the click.
        waitFor(() -> "已下载".equals(((Button) packs.getChildView(0, 0, false, null, groups).findViewById(R.id.btn_action)).getText().toString()));
        // The unpacked audio lands in Resource/mp3 under the storage path StorageUtils gives for
        // 0L.
        assertTrue(new File(StorageUtils.getStoragePath(0L) + "Resource/mp3/w_student.mp3").length() > 0);
    }

    /** A tapped QR code opens large in a dialog, and its share hands the image to WeChat. */
    @Test
    public void qrCodeOpensLargeAndIsShared() {
        // WeChat is made to look installed so the share can go ahead.
        ExamTabTest.installWeChat();
        ShowQRCodeActivity screen = Robolectric.buildActivity(ShowQRCodeActivity.class).setup().get();
        screen.findViewById(R.id.iv_ts_qr_code).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView big = dialog.findViewById(R.id.show_qrcodeBg_imageview);
        // The dialog shows the large version of the tapped code.
        assertEquals(R.drawable.ts_qr_code_big, shadowOf(big.getDrawable()).getCreatedFromResId());
        // its buttons are wired on the dialog's thread after it shows
        waitFor(() -> dialog.findViewById(R.id.share_btn).hasOnClickListeners());
        dialog.findViewById(R.id.share_btn).performClick();
        // The share may be started from the activity or from the application context, so the
        // application's started intents are read if the activity has none.
        Intent share = shadowOf(screen).getNextStartedActivity();
        if (share == null) {
            share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The share targets WeChat's package and names a non-empty image file in
        // _wximageobject_imagePath.
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertTrue(new File(share.getStringExtra("_wximageobject_imagePath")).length() > 0);
        // the dialog belongs to the thread that built it: its dismissal runs on that thread's looper
        waitFor(() -> !dialog.isShowing());
    }

    /** A question collected while practising a paper is listed in my question bank and opens from it. */
    @Test
    public void collectedQuestionIsListedInTheBankAndOpens() {
        // The first paper of student1's package is started as in ExamTabTest, and TestActivity is
        // built from the intent it started.
        TestPaperBagActivity bag = ExamTabTest.openPackage("student1");
        ExamTabTest.startFirstPaper(bag);
        TestActivity test = Robolectric.buildActivity(TestActivity.class, ExamTabTest.started(bag, TestActivity.class)).setup().get();
        // Tapping the star collects the current question. The toast confirms it, and the icon
        // switches to the selected drawable.
        test.findViewById(R.id.btn_collection).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        ImageView collect = test.findViewById(R.id.btn_collection);
        assertEquals(R.drawable.test_store_selected, shadowOf(collect.getDrawable()).getCreatedFromResId());
        // The server keeps the collected question as a type "0" personal question of user 1001.
        JsonObject kept = Backend.store().first("personal_questions", "type", "0");
        assertEquals("1001", kept.get("user_id").getAsString());
        MyQuestionBankActivity bank = Robolectric.buildActivity(MyQuestionBankActivity.class).setup().visible().get();
        ListView list = bank.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        // The bank lists exactly that one question.
        assertEquals(1, list.getAdapter().getCount());
        // the title doubles as the start-practice button
        bank.findViewById(R.id.title_text).performClick();
        Intent open = ExamTabTest.started(bank, TestActivity.class);
        // The started TestActivity gets testMode 15 and the collected question's testid first in
        // testStrList, both inside the testBundle extra.
        assertEquals(15, open.getBundleExtra("testBundle").getInt("testMode"));
        assertEquals(kept.get("testid").getAsString(), open.getBundleExtra("testBundle").getStringArrayList("testStrList").get(0));
    }

    /** The practice button of an opened bank row fetches the question's missing audio (asked first), then practises that question first. */
    @Test
    public void bankRowPracticeButtonDownloadsAndOpensThePractice() {
        TestPaperBagActivity bag = ExamTabTest.openPackage("student1");
        ExamTabTest.startFirstPaper(bag);
        TestActivity test = Robolectric.buildActivity(TestActivity.class, ExamTabTest.started(bag, TestActivity.class)).setup().get();
        test.findViewById(R.id.btn_collection).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collected question's test id names its audio file.
        String testId = Backend.store().first("personal_questions", "type", "0").get("testid").getAsString();
        // the question's audio is listed as its resource but is not on the device
        MyApplication.getInstance().getReadDatabase().execSQL("insert into ts_test_resource values (?, ?, 1, '1')", new Object[]{testId, testId + "_c.mp3"});
        // The audio's expected place on external storage. It must not exist before the download.
        File audio = new File(Environment.getExternalStorageDirectory(), "com.brivetro.student/Resource/mp3/" + testId + "_c.mp3");
        MyQuestionBankActivity bank = Robolectric.buildActivity(MyQuestionBankActivity.class).setup().visible().get();
        ListView list = bank.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        // The row is clicked first, as a user opens it, and its practice button is then found on a
        // freshly built row view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.move_btn_r).performClick();
        // The audio is still missing at the tap, which is why the app asks before downloading.
        assertFalse(audio.exists());
        // 确定, then 继续 on the mobile network
        alertSaying("资源不存在，是否进行下载？").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the second alert appear once the first is answered.
        shadowOf(Looper.getMainLooper()).idle();
        alertSaying("使用移动网络，是否继续？").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent open = ExamTabTest.started(bank, TestActivity.class);
        // The two answers led to the download and then the practice, so the audio file now exists.
        assertTrue(audio.exists());
        assertEquals(15, open.getBundleExtra("testBundle").getInt("testMode"));
        assertEquals(testId, open.getBundleExtra("testBundle").getStringArrayList("testStrList").get(0));
    }

    /** The shown alert with the given message. */
    private static android.app.AlertDialog alertSaying(String message) {
        // Every dialog shown so far is scanned, and only an AlertDialog still showing with exactly
        // this message is returned. String.valueOf turns a null message into "null", so a dialog
        // without a message does not match.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof android.app.AlertDialog && shown.isShowing() && message.equals(String.valueOf(shadowOf((android.app.AlertDialog) shown).getMessage()))) {
                return (android.app.AlertDialog) shown;
            }
        }
        // If no such alert is found, the test fails with the message it looked for.
        throw new AssertionError("no alert: " + message);
    }

    /** A free username is taken once the bound phone is verified by the code sent to it; a wrong code is refused. */
    @Test
    public void usernameChangesAfterThePhoneCode() {
        login();
        new PhoneManager(RuntimeEnvironment.getApplication()).fetchMobileInfo();
        // The bound mobile must be known first, because the username change sends its code to that
        // phone.
        waitFor(() -> "13800000001".equals(PhoneManager.getPhoneNumber()));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChangeUserNameActivity.class);
        start.putExtra("username", "student1");
        ChangeUserNameActivity screen = Robolectric.buildActivity(ChangeUserNameActivity.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.activity_change_username_userName_et)).setText("xiaoming9");
        // A free name is not taken at once: the click opens the phone-code dialog.
        screen.findViewById(R.id.activity_change_username_change).performClick();
        // phoneCode checks the masked number and requests a code.
        Dialog code = phoneCode("13800000001");
        ((EditText) code.findViewById(R.id.et_code)).setText("000000");
        // The wrong code 000000 is refused, and the username stays as it was.
        code.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("student1", Backend.store().user(1001).get("username").getAsString());
        ((EditText) code.findViewById(R.id.et_code)).setText(Backend.store().code("modify", "13800000001"));
        // The same dialog, given the code the store issued for modify to that mobile, accepts it:
        // the name is saved and the screen finishes.
        code.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("xiaoming9", Backend.store().user(1001).get("username").getAsString());
        assertTrue(screen.isFinishing());
    }

    /** A class picked in the profile is one the school has (getOriginClassId); any student's profile saves, locally too. */
    @Test
    public void classPickedInTheProfileIsSavedForAnyStudent() {
        // Student2 logs in, and the started screen is taken but not built.
        nextStarted(LoginTest.typeAndLogin("student2", "123456"));
        PersonInfomationActivity info = Robolectric.buildActivity(PersonInfomationActivity.class).setup().get();
        info.findViewById(R.id.class_RL).performClick();
        Intent pick = nextStarted(info);
        com.brivetro.student1.activity.EditClassActivity classes = Robolectric.buildActivity(
                com.brivetro.student1.activity.EditClassActivity.class, pick).setup().get();
        ListView list = classes.findViewById(R.id.list_all_class);
        // The class list holds four classes.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Index 2 is picked, and the picker finishes by itself before its result is handed back.
        shadowOf(list).performItemClick(2);
        waitFor(classes::isFinishing);
        shadowOf(info).receiveResult(pick, shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
        // The profile shows 73 for that class, while after the save the store and the local
        // UserInfoDao keep its id 3.
        assertEquals("73", ((TextView) info.findViewById(R.id.class_text)).getText().toString());
        info.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", Backend.store().user(1002).get("class_id").getAsString());
        assertEquals("3", new app.data.dao.UserInfoDao(info).getPersonInfo(1002).getClassId());
    }

    /** A class number the student's school does not have is refused with the server's message; the picker stays open. */
    @Test
    public void classTheSchoolDoesNotHaveIsRefused() {
        // The school is set on student2's record before login, so the login carries it into the
        // profile.
        Backend.store().user(1002).addProperty("school_id", "103");   // 东区中学, two classes
        Backend.store().user(1002).addProperty("school_name", "东区中学");
        nextStarted(LoginTest.typeAndLogin("student2", "123456"));
        PersonInfomationActivity info = Robolectric.buildActivity(PersonInfomationActivity.class).setup().get();
        info.findViewById(R.id.class_RL).performClick();
        com.brivetro.student1.activity.EditClassActivity classes = Robolectric.buildActivity(
                com.brivetro.student1.activity.EditClassActivity.class, nextStarted(info)).setup().get();
        ListView list = classes.findViewById(R.id.list_all_class);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Index 2 of the same four-row list is a class this school lacks. The server's message
        // appears as a toast, and the picker does not finish.
        shadowOf(list).performItemClick(2);
        waitFor(() -> "东区中学没有这个班级".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(classes.isFinishing());
    }

    /** A textbook chosen in the profile stays the student's (changeDefaultBook) after the sync that follows the save. */
    @Test
    public void textbookChosenInTheProfileIsKept() {
        login();
        // Student1 starts on version alias 1.
        assertEquals(1, MyApplication.getInstance().getVersionAliasId());
        PersonInfomationActivity info = Robolectric.buildActivity(PersonInfomationActivity.class).setup().get();
        info.findViewById(R.id.version_RL).performClick();
        com.brivetro.student1.activity.VersionDistrictSelectActivity versions = Robolectric.buildActivity(
                com.brivetro.student1.activity.VersionDistrictSelectActivity.class, nextStarted(info)).setup().get();
        // The options load asynchronously, so the view tree is searched until the named option
        // appears.
        waitFor(() -> optionNamed(versions.getWindow().getDecorView(), "人教版（长沙）") != null);
        View option = optionNamed(versions.getWindow().getDecorView(), "人教版（长沙）");
        // optionNamed returns the row whose parent is an AdapterView, so that parent is the grid,
        // and the row's position comes from getPositionForView.
        android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) option.getParent();
        grid.performItemClick(option, grid.getPositionForView(option), 0);
        // The confirm text ends the choice. No result is handed back here, yet the profile screen
        // shows the new version.
        versions.findViewById(R.id.sure_text).performClick();
        assertEquals("人教版（长沙）", ((TextView) info.findViewById(R.id.version_text)).getText().toString());
        info.findViewById(R.id.save_btn).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the save and the sync that follows it, the store and the app both hold alias 2.
        assertEquals("2", Backend.store().user(1001).get("version_alias_id").getAsString());
        assertEquals(2, MyApplication.getInstance().getVersionAliasId());
    }

    /** The row of a list of textbook options (a grid's item) that shows the name. */
    static View optionNamed(View v, String name) {
        // Depth-first search of the view tree. A TextView with exactly the name climbs to the
        // ancestor that is a direct child of an AdapterView, so the TextView must sit inside one.
        if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) {
            while (!(v.getParent() instanceof android.widget.AdapterView)) {
                v = (View) v.getParent();
            }
            return v;
        }
        // The loop condition checks that v is a ViewGroup before each cast, so a leaf ends its
        // branch at once. The first match among the children wins, and null means no match in this
        // subtree.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = optionNamed(((ViewGroup) v).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The name change is offered to a student whose name the system gave (status 2), not to one who chose it. */
    @Test
    public void nameChangeIsOfferedOnlyForASystemGivenName() {
        login();
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // Student1's change-username row is enabled.
        assertTrue(security.findViewById(R.id.layout_change_username).isEnabled());
        nextStarted(LoginTest.typeAndLogin("student2", "123456"));
        waitFor(AppTest::settled);   // the new user's info is stored
        security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // For student2 the same row is disabled.
        assertFalse(security.findViewById(R.id.layout_change_username).isEnabled());
    }

    /** Waits for the phone-code dialog and has the code sent to the phone. */
    static Dialog phoneCode(String mobile) {
        // The latest dialog must be a showing VerifyCodeDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VerifyCodeDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog code = ShadowDialog.getLatestDialog();
        // The mask keeps the first three digits, adds four stars and keeps everything from index
        // 7: 13800000001 gives 138 + **** + 0001.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), ((TextView) code.findViewById(R.id.et_phone)).getText().toString());
        // Asks for the code to be sent to the phone.
        code.findViewById(R.id.tv_getCode).performClick();
        // sent and told: a later reply's toast would cover the one that the test waits for next
        waitFor(() -> Backend.store().code("modify", mobile) != null && "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        return code;
    }

    /**
     * Cancelling the account, confirmed three times, with the password and the phone's code: the
     * result is shown and closing it returns to the login screen.
     */
    @Test
    public void cancelledAccountIsToldAndLoggedOut() {
        nextStarted(LoginTest.typeAndLogin("student2", "123456"));
        new PhoneManager(RuntimeEnvironment.getApplication()).fetchMobileInfo();
        // The phone must be known, because the code step later sends to it.
        waitFor(() -> "13800000002".equals(PhoneManager.getPhoneNumber()));
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // Cancelling opens three popup confirmations in turn, and each is answered with 确认.
        security.findViewById(R.id.cancel_account).performClick();
        for (int i = 0; i < 3; i++) {
            ExamTabTest.clickPopupButton("确认");
        }
        // After them comes the password popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText password = popup.findViewById(R.id.dialog_password_edit);
        password.setText("654321");
        // The wrong password 654321 is refused by writing the error message into the password
        // field itself, which is what the check reads.
        popup.findViewById(R.id.dialog_confirm_btn).performClick();
        assertEquals("密码错误请重新输入", password.getText().toString());
        password.setText("123456");
        popup.findViewById(R.id.dialog_confirm_btn).performClick();
        // The right password leads on to the phone-code dialog.
        Dialog code = phoneCode("13800000002");
        ((EditText) code.findViewById(R.id.et_code)).setText(Backend.store().code("modify", "13800000002"));
        code.findViewById(R.id.tv_confirm).performClick();
        // The result appears as a DialogFragment tagged "dialog". Idling the main looper lets it
        // create its view before the message is read.
        waitFor(() -> security.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        androidx.fragment.app.DialogFragment result = (androidx.fragment.app.DialogFragment) security.getSupportFragmentManager().findFragmentByTag("dialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您已成功注销账号！", ((TextView) result.getView().findViewById(R.id.account_cancel_store_result_tip)).getText().toString());
        // The store marks student2's record as cancelled.
        assertEquals("cancelled", Backend.store().user(1002).get("state").getAsString());
        // Dismissing the result starts the login screen.
        result.dismiss();
        assertEquals(LoginActivity.class.getName(), ExamTabTest.started(security, LoginActivity.class).getComponent().getClassName());
    }

    /** An account without a phone opens the binding; a code that was never sent is refused and no phone is bound. */
    @Test
    public void bindingAPhoneWithAWrongCodeIsRefused() {
        // The record's mobile is emptied before login, so the account has no phone.
        Backend.store().user(1002).addProperty("mobile", "");
        nextStarted(LoginTest.typeAndLogin("student2", "123456"));
        new PhoneManager(RuntimeEnvironment.getApplication()).fetchMobileInfo();
        // PhoneManager must report no phone before the security screen is built, so the phone row
        // opens the binding screen.
        waitFor(() -> !PhoneManager.isPhoneBound());
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        security.findViewById(R.id.layout_phone).performClick();
        BoundPhoneNumberActivity bind = Robolectric.buildActivity(BoundPhoneNumberActivity.class,
                ExamTabTest.started(security, BoundPhoneNumberActivity.class)).setup().get();
        ((EditText) bind.findViewById(R.id.phone_edit)).setText("13900000005");
        ((EditText) bind.findViewById(R.id.code_edit)).setText("123456");
        // The typed code was never sent, so the server refuses it. The mobile stays empty and the
        // screen stays open.
        bind.findViewById(R.id.bind_button).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Backend.store().user(1002).get("mobile").getAsString());
        assertTrue(!bind.isFinishing());
    }

    /** Asked whether the bound phone becomes the login account, 确认 is the answer that asks the server for it. */
    @Test
    @SuppressWarnings("unchecked")
    public void confirmingThePhoneAsTheAccountAsksTheServer() throws Exception {
        // Backend's private static HANDLERS map is reached by reflection, and two of its entries
        // are replaced for this test.
        java.lang.reflect.Field field = Backend.class.getDeclaredField("HANDLERS");
        field.setAccessible(true);
        java.util.Map<String, Backend.Handler> handlers = (java.util.Map<String, Backend.Handler>) field.get(null);
        // The replaced bind handler ignores its input and always answers with useMobileLoginTip 1,
        // so the bind below goes through whatever code is typed.
        handlers.put("bound.html", c -> {
            JsonObject out = new JsonObject();
            out.addProperty("useMobileLoginTip", 1);
            return out;
        });
        // The handler may run off the test thread, so the list that records its calls is a
        // CopyOnWriteArrayList.
        java.util.List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        handlers.put("setPhoneToPasswordLogin.html", c -> {
            asked.add("asked");
            return new JsonObject();
        });
        Backend.store().user(1002).addProperty("mobile", "");
        nextStarted(LoginTest.typeAndLogin("student2", "123456"));
        BoundPhoneNumberActivity bind = Robolectric.buildActivity(BoundPhoneNumberActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.phone_edit)).setText("13900000005");
        ((EditText) bind.findViewById(R.id.code_edit)).setText("123456");
        bind.findViewById(R.id.bind_button).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The question comes as a popup window, and its 确认 button sits in ll_bottom_layout.
        ViewGroup buttons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_bottom_layout);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button && "确认".equals(((Button) buttons.getChildAt(i)).getText().toString())) {
                buttons.getChildAt(i).performClick();
            }
        }
        waitFor(bind::isFinishing);
        // Exactly one request asked the server to set the phone as the password login.
        assertEquals(1, asked.size());
        // the bound phone is kept in statics, which outlive the test
        PhoneManager.setPhoneBound(false);
        PhoneManager.setPhoneNumber(null);
    }

    /** The large QR code is saved to the gallery folder. */
    @Test
    public void qrCodeIsSavedToTheGallery() {
        ShowQRCodeActivity screen = Robolectric.buildActivity(ShowQRCodeActivity.class).setup().get();
        // The other code image opens its own dialog with its large version.
        screen.findViewById(R.id.iv_waiyutong_qr_code).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The save button is wired only after the dialog shows, so the wait comes before the
        // click.
        waitFor(() -> dialog.findViewById(R.id.save_btn).hasOnClickListeners());
        ImageView big = dialog.findViewById(R.id.show_qrcodeBg_imageview);
        assertEquals(R.drawable.waiyutong_qr_code_big, shadowOf(big.getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.save_btn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功!"));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "brivetro").listFiles();
        // One non-empty file is in the gallery folder after the save, and the dialog closes
        // afterwards.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        waitFor(() -> !dialog.isShowing());
    }

    /** A student who bought the exam course is sent to customer service instead of cancelling the account. */
    @Test
    public void studentWithAnExamCourseIsSentToCustomerServiceToCancel() {
        JsonObject exam = new JsonObject();
        // A paid course row of type 5 for user 1001, valid from its start until far ahead, is
        // inserted before login.
        for (String[] f : new String[][]{{"user_id", "1001"}, {"course_id", "3"}, {"course_type", "5"}, {"start_time", "2024-09-01 00:00:00"},
                {"active_time", "2024-09-01 00:00:00"}, {"end_time", "2099-12-31 23:59:59"}, {"pay_status", "1"}}) {
            exam.addProperty(f[0], f[1]);
        }
        Backend.store().insert("ucs", exam);
        login();
        new PhoneManager(RuntimeEnvironment.getApplication()).fetchMobileInfo();
        waitFor(() -> "13800000001".equals(PhoneManager.getPhoneNumber()));
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // With that course present, cancelling shows the customer-service dialog instead of the
        // confirmation popups, so no popup window exists.
        security.findViewById(R.id.cancel_account).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WeChatCustomerServiceDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** A collected question tapped again is taken out of the bank, here and on the server. */
    @Test
    public void collectedQuestionTappedAgainLeavesTheBank() {
        TestPaperBagActivity bag = ExamTabTest.openPackage("student1");
        ExamTabTest.startFirstPaper(bag);
        TestActivity test = Robolectric.buildActivity(TestActivity.class, ExamTabTest.started(bag, TestActivity.class)).setup().get();
        test.findViewById(R.id.btn_collection).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping again removes the question from the bank, confirmed by the toast 取消收藏成功.
        test.findViewById(R.id.btn_collection).performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        ImageView collect = test.findViewById(R.id.btn_collection);
        // The icon goes back to the unselected drawable.
        assertEquals(R.drawable.test_store_unselected, shadowOf(collect.getDrawable()).getCreatedFromResId());
        // first returns null once no type "0" question is left on the server.
        assertEquals(null, Backend.store().first("personal_questions", "type", "0"));
        // The local table holds no type 0 rows either, and the cursor is closed after counting.
        android.database.Cursor left = MyApplication.getInstance().getWriteDatabase().rawQuery("select testid from ts_personal_question where type = 0", null);
        assertEquals(0, left.getCount());
        left.close();
    }
}
