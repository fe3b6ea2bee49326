/*
 * Robolectric tests walk the screens a user meets before the main screen, seeding and inspecting
 * Backend's store: guide and privacy agreement, remembered-user login, release offers, phone
 * registration, word look-up, SMS login, password reset and account recovery. Each test builds an
 * activity, clicks its views, takes the intent it started from nextStarted and opens the next
 * activity with open, polling with waitFor wherever an answer arrives later. registerUpToBasicInfo
 * hands its activity to fillBasicInfo, and both lean on pick to choose rows in picker dialogs. The
 * WeChat provider, installed only by the tests that call install, records what the app asks of
 * that package.
 */
package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetro.student1.activity.CustomCaptureActivity;
import com.brivetro.student1.activity.GuideActivity;
import com.brivetro.student1.activity.LoginActivity;
import com.brivetro.student1.activity.LoginDynamicActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.PerfectUserInfoActivity;
import com.brivetro.student1.activity.PhoneRegisterActivity;
import com.brivetro.student1.activity.PrivacyActivity;
import com.brivetro.student1.activity.ResetPasswordActivity;
import com.brivetro.student1.activity.RetrieveAccountActivity;
import com.brivetro.student1.activity.SettingPasswordActivity;
import com.brivetro.student1.activity.PrivacyAgreementActivity;
import com.brivetro.student1.activity.SearchWordActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.SelectAreaBean;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.view.UpdateDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The jobs before the main screen: guide, agreement, auto-login, update offer, registration, word look-up. */
public class BeforeMainTest extends AppTest {

    /**
     * Fails fast if the intent names a different activity class, then runs the activity through
     * Robolectric's setup lifecycle with that intent so its extras reach onCreate.
     */
    static <T extends android.app.Activity> T open(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void guideLeadsToAgreementWhoseAcceptanceIsStored() {
        // Built without an intent, as the launcher would start it.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.guide_start_btn).performClick();
        PrivacyActivity privacy = open(nextStarted(guide), PrivacyActivity.class);
        // The agree button gets its listener only after the screen has loaded its data, so
        // clicking before this point would do nothing.
        waitFor(() -> privacy.findViewById(R.id.btn_agree).hasOnClickListeners());
        // The update date is shown as read; a different date from the server makes this fail.
        assertEquals("最后更新于：2024年01月01日", ((TextView) privacy.findViewById(R.id.tv_update_date)).getText().toString());
        // the privacy-policy link opens the agreement page the server names
        TextView text = privacy.findViewById(R.id.tv_privacy_description);
        ((Spanned) text.getText()).getSpans(25, 34, ClickableSpan.class)[0].onClick(text);
        // The span's click starts an activity; its intent is checked before it is opened.
        Intent page = nextStarted(privacy);
        assertEquals(3, page.getIntExtra("type", 0));
        PrivacyAgreementActivity agreement = open(page, PrivacyAgreementActivity.class);
        // The WebView sits as the first child of that layout rather than under its own id, so it
        // is reached by position.
        WebView web = (WebView) ((ViewGroup) agreement.findViewById(R.id.layout_webview)).getChildAt(0);
        // Loading is asynchronous, so the URL is awaited before it is compared with the server's
        // agreement page.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(Backend.base() + "static/agreement.html", shadowOf(web).getLastLoadedUrl());
        // Agreeing must both move on to login and write the two preferences checked below.
        privacy.findViewById(R.id.btn_agree).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(privacy).getComponent().getClassName());
        // Reads the same preference file, Sp_1, that the app writes, so the stored acceptance can
        // be checked directly.
        SharedPrefsHelper prefs = new SharedPrefsHelper(RuntimeEnvironment.getApplication(), "Sp_1");
        assertTrue(prefs.getBoolean2("is_privacy_agree", false));
        // The agreement version is stored as the string "1", not as a number.
        assertEquals("1", prefs.getString("last_agreement_version"));
    }

    @Test
    public void rememberedUserIsLoggedInOnOpening() {
        // Setting a user id before the login screen exists stands for a user remembered from an
        // earlier run.
        MyApplication.getInstance().setUserId("1001");
        // The window-focus change is driven by hand so that code waiting for focus runs; without
        // it no activity is started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().windowFocusChanged(true).get();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /**
     * Stores a release row that the version check can return; force is "1" for a release that must
     * be taken and "0" for one that can be put off.
     */
    static void release(String version, String force) {
        JsonObject release = new JsonObject();
        release.addProperty("version", version);
        release.addProperty("force_update", force);
        release.addProperty("is_validate", "0");
        release.addProperty("release_note", "新的题库");
        release.addProperty("url", Backend.base() + "static/app.apk");
        // The URL is built from Backend.base(), so it points at the same server the tests use.
        Backend.store().insert("releases", release);
    }

    @Test
    public void newerReleaseIsOfferedAndCanBePutOff() {
        release("9.9.9", "0");
        LoginActivity login = LoginTest.typeAndLogin("student1", "123456");
        // The offer appears some time after login, so the dialog is polled for instead of read at
        // once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        // The dialog puts a V before the version: release "9.9.9" shows as "V9.9.9".
        assertEquals("V9.9.9", ((TextView) update.findViewById(R.id.version)).getText().toString());
        // Putting the update off must still let login carry on to the main screen.
        update.findViewById(R.id.later_txt).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void forcedReleaseCannotBePutOff() {
        // Same release as the test above but with force "1".
        release("9.9.9", "1");
        LoginTest.typeAndLogin("student1", "123456");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // The only difference from an optional release is that the later option is hidden, so the
        // dialog cannot be dismissed that way.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.later_txt).getVisibility());
    }

    @Test
    public void registrationChecksTheSerialThenThePhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the version check answers that registration is open: the link stays offered
        waitFor(() -> !android.text.TextUtils.isEmpty(MyApplication.getInstance().getIsValidate()));
        // Runs the UI work posted by the version-check reply so the link's visibility is final
        // before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_register_link).getVisibility());
        login.findViewById(R.id.tv_register_link).performClick();
        PhoneRegisterActivity reg = open(nextStarted(login), PhoneRegisterActivity.class);
        ((EditText) reg.findViewById(R.id.edBindSerialNum)).setText("a3e0000000001");
        // This serial is refused with a toast saying it is already in use, and the test waits for
        // that toast.
        reg.findViewById(R.id.tvValidate).performClick();
        waitFor(() -> "该序列号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // the serial is scanned from its QR code
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission is granted first so the scan button can go straight to the capture
        // screen.
        reg.findViewById(R.id.ivScan).performClick();
        Intent scan = nextStarted(reg);
        CustomCaptureActivity capture = open(scan, CustomCaptureActivity.class);
        // Feeds the decoded text to the capture helper as if the camera had read a QR code; the
        // raw bytes, points and format are left null.
        capture.getCaptureHelper().onResult(new Result("SN0000000002", null, null, null));
        // Hands the capture screen's result back to the registration screen as its activity
        // result, which fills in the serial field.
        shadowOf(reg).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("SN0000000002", ((EditText) reg.findViewById(R.id.edBindSerialNum)).getText().toString());
        reg.findViewById(R.id.tvValidate).performClick();
        // The code-check section shows only after the serial passes, so the phone step cannot
        // start before it.
        waitFor(() -> reg.findViewById(R.id.llyCheckCode).getVisibility() == View.VISIBLE);
        ((EditText) reg.findViewById(R.id.edBindPhoneNum)).setText("13900000009");
        reg.findViewById(R.id.tvGetValidateCode).performClick();
        // The code is read from the store once the request has reached it, as the test has no
        // phone to receive an SMS.
        waitFor(() -> Backend.store().code("register", "13900000009") != null);
        ((EditText) reg.findViewById(R.id.edValidateCodeNum)).setText(Backend.store().code("register", "13900000009"));
        reg.findViewById(R.id.tvSubmitValidate).performClick();
        // A correct code leads on to the handy-info section.
        waitFor(() -> reg.findViewById(R.id.llyHandyInfo).getVisibility() == View.VISIBLE);
    }

    @Test
    public void wordIsLookedUpFromTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_search_word)).setText("famliy");
        login.findViewById(R.id.iv_search_icon).performClick();
        SearchWordActivity search = open(nextStarted(login), SearchWordActivity.class);
        assertEquals("famliy", ((EditText) search.findViewById(R.id.search_word_input)).getText().toString());
        search.findViewById(R.id.search_word_search).performClick();
        // The toast for no results appears at once, with no wait, unlike the server-backed steps
        // elsewhere.
        assertEquals("未查询到搜索结果!", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_word_input)).setText("family");
        search.findViewById(R.id.search_word_search).performClick();
        assertEquals("family", ((TextView) search.findViewById(R.id.word_text)).getText().toString());
        // The meaning only has to contain the expected text; the rest of the entry is not checked.
        assertTrue(((TextView) search.findViewById(R.id.meaning_text)).getText().toString().contains("家庭"));
        // A successful look-up is kept in the search history under the key wordHistory in Sp_1.
        assertTrue(new SharedPrefsHelper(search, "Sp_1").getString("wordHistory").contains("family"));
    }

    /** The serial step (or its skip), then the phone with the code the stand-in sent: the basic-info step. */
    static PhoneRegisterActivity registerUpToBasicInfo(String serial, String phone) {
        PhoneRegisterActivity reg = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
        // A null serial takes the skip path, which asks for confirmation through a popup.
        if (serial != null) {
            ((EditText) reg.findViewById(R.id.edBindSerialNum)).setText(serial);
            reg.findViewById(R.id.tvValidate).performClick();
        } else {
            reg.findViewById(R.id.tvHandyBasicSkip).performClick();
            ExamTabTest.clickPopupButton("仍要跳过");
        }
        // The title changes only when the serial step is done or skipped, so it marks the switch
        // to the phone step.
        waitFor(() -> title(reg).equals("验证手机号"));
        ((EditText) reg.findViewById(R.id.edBindPhoneNum)).setText(phone);
        reg.findViewById(R.id.tvGetValidateCode).performClick();
        // The register code for this phone is waited for in the store and then typed in, so the
        // phone must not already hold an unused code from another test.
        waitFor(() -> Backend.store().code("register", phone) != null);
        ((EditText) reg.findViewById(R.id.edValidateCodeNum)).setText(Backend.store().code("register", phone));
        reg.findViewById(R.id.tvSubmitValidate).performClick();
        // The returned activity is always on the basic-info step.
        waitFor(() -> title(reg).equals("完善基本信息"));
        return reg;
    }

    static String title(PhoneRegisterActivity reg) {
        // The step title is read from one TextView, which makes it the test's gauge of which step
        // is shown.
        return ((TextView) reg.findViewById(R.id.rightsTitleTv)).getText().toString();
    }

    /** Clicks the row of the picker dialog's list named so, once the list holds it and no other reply can replace it. */
    static void pick(Dialog dialog, int listId, String name) {
        ListView list = dialog.findViewById(listId);
        // A one-element array because the lambda cannot assign a local; -1 stays only if the wait
        // fails.
        int[] at = {-1};
        waitFor(() -> {
            // Until settled() holds, rows is null and the loop is skipped, so the lambda returns
            // false and waitFor keeps polling.
            ListAdapter rows = settled() ? list.getAdapter() : null;
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                // Rows are matched by SelectAreaBean name only, so every list passed in must hold
                // SelectAreaBean items and the first row with that name wins.
                if (name.equals(((SelectAreaBean) rows.getItem(i)).getName())) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        // The row view comes from the adapter and the position doubles as the id, which is enough
        // for the dialog's item-click listener to act on it.
        list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], at[0]);
    }

    /** Fills the basic information from the stand-in's region, school and class lists and submits it. */
    static void fillBasicInfo(PhoneRegisterActivity reg, String name) throws InterruptedException {
        ((EditText) reg.findViewById(R.id.edBindUserName)).setText(name);
        // The region dialog shows province, city and district in one list, so three picks in turn
        // walk down the levels, each waiting for the next level's rows.
        reg.findViewById(R.id.llyHandyProvinceCity).performClick();
        Dialog region = ShadowDialog.getLatestDialog();
        pick(region, R.id.list_view, "湖南省");
        pick(region, R.id.list_view, "长沙市");
        pick(region, R.id.list_view, "岳麓区");
        // the region's only textbook version is chosen for the user
        waitFor(() -> "人教版".equals(((TextView) reg.findViewById(R.id.tvBindWithVersion)).getText().toString()));
        reg.findViewById(R.id.llyHandySchoolGrade).performClick();
        // The school list depends on the district just chosen.
        pick(ShadowDialog.getLatestDialog(), R.id.lv_selectArea, "示例中学");
        reg.findViewById(R.id.llyHandyClassVersion).performClick();
        Dialog grades = ShadowDialog.getLatestDialog();
        // Grade and class share one list in one dialog: picking a grade refills it with that
        // grade's classes.
        pick(grades, R.id.dislv, "七年级");
        Thread.sleep(1000); // the picker ignores a second tap within a second
        pick(grades, R.id.dislv, "2班");
        // The chosen class appears on the form once the dialog takes the second pick.
        assertEquals("2班", ((TextView) reg.findViewById(R.id.tvHandyClass)).getText().toString());
        ((CheckBox) reg.findViewById(R.id.cbBindUserName)).setChecked(true);
        reg.findViewById(R.id.tvSubmit).performClick();
    }

    @Test
    public void registrationWithSerialBindsItAndEndsWithTheClassQrCode() throws Exception {
        // With serial SN0000000002 and phone 13900000007 the activity is left on the basic-info
        // step.
        PhoneRegisterActivity reg = registerUpToBasicInfo("SN0000000002", "13900000007");
        // a name the rule refuses keeps the form from being sent
        ((EditText) reg.findViewById(R.id.edBindUserName)).setText("a b");
        reg.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请输入正确的用户名", ShadowToast.getTextOfLatestToast());
        // The same activity then gets a name that passes, followed by the region, school and
        // class.
        fillBasicInfo(reg, "新同学");
        // A successful submit moves on to the WeChat binding step.
        waitFor(() -> title(reg).equals("绑定微信"));
        // The serial section stays hidden since the serial was bound during registration.
        assertEquals(View.GONE, reg.findViewById(R.id.llyBindSerialNum).getVisibility());
        // The store is checked directly: the new user row found by mobile holds the typed name.
        JsonObject user = Backend.store().first("users", "mobile", "13900000007");
        assertEquals("新同学", user.get("name").getAsString());
        String uid = user.get("uid").getAsString();
        // The serial row now points at the new user's uid.
        assertEquals(uid, Backend.store().first("sns", "sn", "SN0000000002").get("user_id").getAsString());
        // At least one course row for the user has course_id "2".
        assertTrue(Backend.store().find("ucs", "user_id", uid).stream().anyMatch(r -> "2".equals(r.get("course_id").getAsString())));
        // skipping the parent's WeChat ends with the class QR code (once loaded); tapping it closes registration
        java.lang.reflect.Field qrcode = PhoneRegisterActivity.class.getDeclaredField("bindQrcode");
        qrcode.setAccessible(true);
        waitFor(() -> {
            try {
                return qrcode.get(reg) != null;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so a failed field read is turned
                // into a test failure.
                throw new AssertionError(e);
            }
        });
        reg.findViewById(R.id.tvBindGuardWeChatSkip).performClick();
        ExamTabTest.clickPopupButton("仍要跳过");
        // Waits for a dialog that holds group_txt, since the skip confirmation is also a dialog
        // and comes first.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.group_txt) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.group_txt).performClick();
        // Tapping the code's view has to finish the registration screen.
        assertTrue(reg.isFinishing());
    }

    /** Once a province is picked, its tab lists the provinces again for another pick. */
    @Test
    public void regionPickerListsTheProvincesAgainFromTheProvinceTab() {
        // The serial step is skipped, so this phone reaches basic info without one.
        PhoneRegisterActivity reg = registerUpToBasicInfo(null, "13900000010");
        reg.findViewById(R.id.llyHandyProvinceCity).performClick();
        Dialog region = ShadowDialog.getLatestDialog();
        pick(region, R.id.list_view, "湖南省");
        ListView list = region.findViewById(R.id.list_view);
        // Waits until the list has moved to the cities of the province just picked, so the tab tap
        // below is not swallowed by that refresh.
        waitFor(() -> settled() && "长沙市".equals(((SelectAreaBean) list.getAdapter().getItem(0)).getName()));
        // The province tab must bring the province list back before the second round of picks.
        region.findViewById(R.id.raido_province).performClick();
        pick(region, R.id.list_view, "湖南省");
        pick(region, R.id.list_view, "长沙市");
        // A different district than the first run, so the check below proves the new choice
        // replaced the old one.
        pick(region, R.id.list_view, "天心区");
        assertEquals("天心区", ((TextView) reg.findViewById(R.id.tvHandyZone)).getText().toString());
    }

    /** A grade picked again from the grade tab leads on to that grade's classes. */
    @Test
    public void classPickerTakesAnotherGradeFromTheGradeTab() throws InterruptedException {
        // Region and school are picked as in fillBasicInfo so the class dialog has a school to
        // list grades for.
        PhoneRegisterActivity reg = registerUpToBasicInfo(null, "13900000011");
        reg.findViewById(R.id.llyHandyProvinceCity).performClick();
        Dialog region = ShadowDialog.getLatestDialog();
        pick(region, R.id.list_view, "湖南省");
        pick(region, R.id.list_view, "长沙市");
        pick(region, R.id.list_view, "岳麓区");
        reg.findViewById(R.id.llyHandySchoolGrade).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.lv_selectArea, "示例中学");
        reg.findViewById(R.id.llyHandyClassVersion).performClick();
        Dialog grades = ShadowDialog.getLatestDialog();
        pick(grades, R.id.dislv, "七年级");
        ListView list = grades.findViewById(R.id.dislv);
        // The first class row shows that the classes of the chosen grade have loaded before the
        // grade tab is tapped.
        waitFor(() -> settled() && "1班".equals(((SelectAreaBean) list.getAdapter().getItem(0)).getName()));
        // The grade tab refills the list with grades, allowing a second grade to be picked.
        grades.findViewById(R.id.selectGrade).performClick();
        Thread.sleep(1000); // the picker ignores a second tap within a second
        pick(grades, R.id.dislv, "八年级");
        // The class pick needs the same one-second gap after the grade pick.
        Thread.sleep(1000);
        pick(grades, R.id.dislv, "2班");
        // Both fields show the second round's choices.
        assertEquals("八年级", ((TextView) reg.findViewById(R.id.tvHandyGrade)).getText().toString());
        assertEquals("2班", ((TextView) reg.findViewById(R.id.tvHandyClass)).getText().toString());
    }

    /** WeChat's certificate, which its open SDK checks before it talks to the app. */
    static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** Stand-in for the WeChat app: installed as its SDK expects; the requests made through its provider are kept. */
    public static class WeChat extends ContentProvider {
        /**
         * Static, so the tests read what the provider saw without a handle on the instance
         * Robolectric creates.
         */
        static final List<String> asked = new ArrayList<>();

        /**
         * Fakes the package so the SDK finds it installed and signed with WECHAT_CERT, gives it a
         * launcher entry, then registers this class under the SDK's provider authority.
         */
        static void install() {
            PackageInfo wx = new PackageInfo();
            wx.packageName = "com.tencent.mm";
            // Signature built from the hex text of the certificate, so the package's signature
            // matches the one the SDK looks for.
            wx.signatures = new Signature[]{new Signature(WECHAT_CERT)};
            wx.applicationInfo = new ApplicationInfo();
            wx.applicationInfo.packageName = "com.tencent.mm";
            wx.applicationInfo.metaData = new Bundle();
            // The SDK version is read from application metadata, so the value has to sit under
            // this exact key.
            wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = "com.tencent.mm";
            launcher.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
            // A launcher activity for the package is resolvable, so code that looks up how to
            // launch it finds one.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), launcher);
            // After this, queries to the SDK's authority reach this class in the test process.
            Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
        }

        @Override
        public boolean onCreate() {
            // Nothing to set up; returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Records the URI's last segment and the selection arguments joined by spaces, for
            // example openCustomerServiceChat with args a and b becomes "openCustomerServiceChat a
            // b".
            asked.add(uri.getLastPathSegment() + (args == null ? "" : " " + String.join(" ", args)));
            // No cursor is returned; the tests only need the request to have been made.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // The other provider operations are inert: no type, no row inserted, nothing deleted
            // or updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void registrationWithoutSerialBindsOneLaterAndSharesTheParentLinkToWeChat() throws Exception {
        // The package must be there before the share, since the share intent is sent to it.
        WeChat.install();
        PhoneRegisterActivity reg = registerUpToBasicInfo(null, "13900000008");
        // Submitting without a serial brings up a popup; choosing to verify again leads to the
        // serial binding step.
        fillBasicInfo(reg, "后来者");
        ExamTabTest.clickPopupButton("重新验证");
        assertEquals("绑定序列号", title(reg));
        // binding needs a verified serial
        reg.findViewById(R.id.tvBindSerialNumberButton).performClick();
        // Binding is refused while the serial is unverified.
        assertEquals("请先验证序列号", ShadowToast.getTextOfLatestToast());
        ((EditText) reg.findViewById(R.id.edPhoneSerialNumInput)).setText("sn0000000003");
        reg.findViewById(R.id.tvPhoneSerialValidate).performClick();
        // The status text reads as verified once the server accepts the serial.
        waitFor(() -> "验证成功".equals(((TextView) reg.findViewById(R.id.tvPhoneSerialYanZheng)).getText().toString()));
        reg.findViewById(R.id.rlySelectVersion).performClick();
        // A textbook version has to be chosen before binding.
        pick(ShadowDialog.getLatestDialog(), R.id.request_dialog_listView, "人教版");
        reg.findViewById(R.id.tvBindSerialNumberButton).performClick();
        waitFor(() -> title(reg).equals("绑定微信"));
        String uid = Backend.store().first("users", "mobile", "13900000008").get("uid").getAsString();
        // The serial row now belongs to this user, and the course rows include course_id "3".
        assertEquals(uid, Backend.store().first("sns", "sn", "SN0000000003").get("user_id").getAsString());
        assertTrue(Backend.store().find("ucs", "user_id", uid).stream().anyMatch(r -> "3".equals(r.get("course_id").getAsString())));
        // the parent's binding link goes to a WeChat friend
        reg.findViewById(R.id.tvBindGuardWeChat).performClick();
        // The first item of the share choices is taken; the intent it sends is expected to carry
        // scene 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent toWeChat = nextStarted(reg);
        // The share goes to the installed package by component, not through a chooser.
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(0, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        String link = toWeChat.getStringExtra("_wxwebpageobject_webpageUrl");
        // The link must carry the new user's id followed by another parameter, and the state value
        // for binding a family member; the link itself is the failure message.
        assertTrue(link, link.contains("user_id=" + uid + "&") && link.contains("state=weixinbase_app_bound_family"));
    }

    @Test
    public void customerServiceChatOpensInWeChat() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // without WeChat the user is told to install it
        login.findViewById(R.id.tv_share_button).performClick();
        ExamTabTest.clickPopupButton("确认");
        WeChat.install();
        // The same tap, now with the package installed, goes through the SDK's provider instead.
        login.findViewById(R.id.tv_share_button).performClick();
        // Waits until the provider has recorded a request whose segment is
        // openCustomerServiceChat.
        waitFor(() -> WeChat.asked.stream().anyMatch(a -> a.startsWith("openCustomerServiceChat ")));
        // The first such request is taken, since the list can hold more.
        String chat = WeChat.asked.stream().filter(a -> a.startsWith("openCustomerServiceChat ")).findFirst().get();
        // The request's last arguments must be the corp id and the customer-service link, in that
        // order.
        assertTrue(chat, chat.endsWith(" CORP_ID_PLACEHOLDER https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER"));
    }

    @Test
    public void regionAskedForOnFirstLoginIsStoredBeforeTheMainScreen() throws Exception {
        // The student's row is changed in place before logging in, and the same object is read
        // again after submit.
        JsonObject student = Backend.store().first("users", "username", "student2");
        JsonArray steps = new JsonArray();
        // A base_steps entry of "3" sends this login to the region-info screen instead of the main
        // screen.
        steps.add("3");
        student.add("base_steps", steps);
        LoginActivity login = LoginTest.typeAndLogin("student2", "123456");
        Intent ask = nextStarted(login);
        PerfectUserInfoActivity perfect = open(ask, PerfectUserInfoActivity.class);
        assertEquals("填写地区信息", ((TextView) perfect.findViewById(R.id.tv_top_title)).getText().toString());
        // the school depends on the region
        perfect.findViewById(R.id.et_school).performClick();
        // The school field refuses to open until a region is chosen.
        assertEquals("请先选择地区！", ShadowToast.getTextOfLatestToast());
        perfect.findViewById(R.id.et_top_region).performClick();
        Dialog region = ShadowDialog.getLatestDialog();
        // The region dialog here uses lv_area, but as in registration the three levels come in
        // turn in one list.
        pick(region, R.id.lv_area, "湖南省");
        pick(region, R.id.lv_area, "长沙市");
        pick(region, R.id.lv_area, "天心区");
        perfect.findViewById(R.id.et_school).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.lv_school_list, "东区中学");
        perfect.findViewById(R.id.et_grade_class).performClick();
        Dialog grades = ShadowDialog.getLatestDialog();
        // Grade then class in one list, as in fillBasicInfo.
        pick(grades, R.id.lv, "八年级");
        Thread.sleep(1000); // the picker ignores a second tap within a second
        pick(grades, R.id.lv, "3班");
        perfect.findViewById(R.id.et_textbook_version).performClick();
        pick(ShadowDialog.getLatestDialog(), R.id.list_view_x, "人教版");
        perfect.findViewById(R.id.tv_submit).performClick();
        // Submitting saves and closes the screen; the test waits for it to finish before reading
        // the row.
        waitFor(perfect::isFinishing);
        // The submit wrote the district, school and class to the row and removed base_steps.
        assertEquals("2612", student.get("zone_id").getAsString());
        assertEquals("东区中学", student.get("school_name").getAsString());
        assertEquals("3", student.get("class_id").getAsString());
        assertTrue(!student.has("base_steps"));
        // The form's result goes back to the login screen, which then has to go on to the main
        // screen.
        shadowOf(login).receiveResult(ask, shadowOf(perfect).getResultCode(), shadowOf(perfect).getResultIntent());
        ExamTabTest.started(login, MainActivity.class);   // past a second 完善信息 start that the login may make
    }

    /**
     * Asking for the SMS code stops at MatchUtils.isMatch, whose pattern text is absent in the first
     * commit: no phone number passes. The code is issued on the stand-in as its SMS would be.
     */
    @Test
    public void smsLoginWithTheCodeSentReachesMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_privacy_agree)).setChecked(true);
        // The SMS-login link starts its own screen, which is opened from the intent.
        login.findViewById(R.id.tv_dynamic_login).performClick();
        LoginDynamicActivity sms = open(nextStarted(login), LoginDynamicActivity.class);
        ((EditText) sms.findViewById(R.id.edit_text_phone)).setText("13800000001");
        sms.findViewById(R.id.get_verify_code).performClick();
        // The phone rule refuses this number at once, so no code is requested and the toast
        // appears without a wait.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // a code that reached a phone no account has: the server's "no such user"
        ((EditText) sms.findViewById(R.id.edit_text_phone)).setText("13900000001");
        ((EditText) sms.findViewById(R.id.edit_text_verify_code)).setText(Backend.store().newCode("login", "13900000001"));
        sms.findViewById(R.id.button_login).performClick();
        waitFor(() -> "用户不存在！请先注册。".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sms.findViewById(R.id.edit_text_phone)).setText("13800000001");
        String code = Backend.store().newCode("login", "13800000001");
        // a wrong code is refused by the server
        ((EditText) sms.findViewById(R.id.edit_text_verify_code)).setText("000000".equals(code) ? "111111" : "000000");
        sms.findViewById(R.id.button_login).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) sms.findViewById(R.id.edit_text_verify_code)).setText(code);
        sms.findViewById(R.id.button_login).performClick();
        // started follows the login through any screens in between to the main-screen intent.
        assertEquals(MainActivity.class.getName(), ExamTabTest.started(sms, MainActivity.class).getComponent().getClassName());
    }

    /**
     * Password reset runs to the new password, where MatchUtils.isNotEmptyMatch (pattern text absent
     * in the first commit) refuses every password; asking for the code stops at MatchUtils.isMatch.
     */
    @Test
    public void passwordResetVerifiesThePhoneAndStopsAtThePasswordRule() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_reset_pwd_link).performClick();
        ResetPasswordActivity reset = open(nextStarted(login), ResetPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.reset_phone_input)).setText("13800000002");
        // The phone rule refuses the number, so the code comes from the store as in the SMS-login
        // test.
        reset.findViewById(R.id.get_verify_code_button).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.reset_code_input)).setText(Backend.store().newCode("reset", "13800000002"));
        // With the phone and a valid reset code, the reset screen moves on to setting a password.
        reset.findViewById(R.id.submit_reset_button).performClick();
        Intent next = nextStarted(reset);
        // The phone number is passed to the password screen as the mobile extra.
        assertEquals("13800000002", next.getStringExtra("mobile"));
        SettingPasswordActivity setting = open(next, SettingPasswordActivity.class);
        ((EditText) setting.findViewById(R.id.password_input)).setText("abc123");
        ((EditText) setting.findViewById(R.id.confirm_input)).setText("abc123");
        setting.findViewById(R.id.submit_button).performClick();
        // The password is refused and the rule's tips text is shown.
        assertEquals(setting.getString(R.string.password_tips), ((TextView) setting.findViewById(R.id.password_error)).getText().toString());
        // The student2 row's password still equals this value, showing nothing was saved.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", Backend.store().first("users", "username", "student2").get("password").getAsString());
    }

    /** Account recovery opens from the login screen and stops at its first step: MatchUtils.isMatch (pattern absent) accepts no phone. */
    @Test
    public void accountRecoveryStopsAtThePhoneRule() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_user_retrieve_link).performClick();
        // The recovery screen is reached from the login link through the usual intent check.
        RetrieveAccountActivity retrieve = open(nextStarted(login), RetrieveAccountActivity.class);
        ((EditText) retrieve.findViewById(R.id.et_phone)).setText("13800000001");
        // Even with a phone number typed in, the next button stays disabled.
        assertTrue(!retrieve.findViewById(R.id.tv_next).isEnabled());
    }
}
