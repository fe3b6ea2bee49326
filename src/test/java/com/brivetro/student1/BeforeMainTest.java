package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brivetro.student1.activity.CustomCaptureActivity;
import com.brivetro.student1.activity.GuideActivity;
import com.brivetro.student1.activity.LoginActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.PhoneRegisterActivity;
import com.brivetro.student1.activity.PrivacyActivity;
import com.brivetro.student1.activity.PrivacyAgreementActivity;
import com.brivetro.student1.activity.SearchWordActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.view.UpdateDialog;
import com.google.gson.JsonObject;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The jobs before the main screen: guide, agreement, auto-login, update offer, registration, word look-up. */
public class BeforeMainTest extends AppTest {

    static <T extends android.app.Activity> T open(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void guideLeadsToAgreementWhoseAcceptanceIsStored() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.guide_start_btn).performClick();
        PrivacyActivity privacy = open(nextStarted(guide), PrivacyActivity.class);
        waitFor(() -> privacy.findViewById(R.id.btn_agree).hasOnClickListeners());
        assertEquals("最后更新于：2024年01月01日", ((TextView) privacy.findViewById(R.id.tv_update_date)).getText().toString());
        // the privacy-policy link opens the agreement page the server names
        TextView text = privacy.findViewById(R.id.tv_privacy_description);
        ((Spanned) text.getText()).getSpans(25, 34, ClickableSpan.class)[0].onClick(text);
        Intent page = nextStarted(privacy);
        assertEquals(3, page.getIntExtra("type", 0));
        PrivacyAgreementActivity agreement = open(page, PrivacyAgreementActivity.class);
        WebView web = (WebView) ((ViewGroup) agreement.findViewById(R.id.layout_webview)).getChildAt(0);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(Backend.base() + "static/agreement.html", shadowOf(web).getLastLoadedUrl());
        privacy.findViewById(R.id.btn_agree).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(privacy).getComponent().getClassName());
        SharedPrefsHelper prefs = new SharedPrefsHelper(RuntimeEnvironment.getApplication(), "Sp_1");
        assertTrue(prefs.getBoolean2("is_privacy_agree", false));
        assertEquals("1", prefs.getString("last_agreement_version"));
    }

    @Test
    public void rememberedUserIsLoggedInOnOpening() {
        MyApplication.getInstance().setUserId("1001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().windowFocusChanged(true).get();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    static void release(String version, String force) {
        JsonObject release = new JsonObject();
        release.addProperty("version", version);
        release.addProperty("force_update", force);
        release.addProperty("is_validate", "0");
        release.addProperty("release_note", "新的题库");
        release.addProperty("url", Backend.base() + "static/app.apk");
        Backend.store().insert("releases", release);
    }

    @Test
    public void newerReleaseIsOfferedAndCanBePutOff() {
        release("9.9.9", "0");
        LoginActivity login = LoginTest.typeAndLogin("student1", "123456");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("V9.9.9", ((TextView) update.findViewById(R.id.version)).getText().toString());
        update.findViewById(R.id.later_txt).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void forcedReleaseCannotBePutOff() {
        release("9.9.9", "1");
        LoginTest.typeAndLogin("student1", "123456");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.later_txt).getVisibility());
    }

    @Test
    public void registrationChecksTheSerialThenThePhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register_link).performClick();
        PhoneRegisterActivity reg = open(nextStarted(login), PhoneRegisterActivity.class);
        ((EditText) reg.findViewById(R.id.edBindSerialNum)).setText("a3e0000000001");
        reg.findViewById(R.id.tvValidate).performClick();
        waitFor(() -> "该序列号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // the serial is scanned from its QR code
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        reg.findViewById(R.id.ivScan).performClick();
        Intent scan = nextStarted(reg);
        CustomCaptureActivity capture = open(scan, CustomCaptureActivity.class);
        capture.getCaptureHelper().onResult(new Result("SN0000000002", null, null, null));
        shadowOf(reg).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("SN0000000002", ((EditText) reg.findViewById(R.id.edBindSerialNum)).getText().toString());
        reg.findViewById(R.id.tvValidate).performClick();
        waitFor(() -> reg.findViewById(R.id.llyCheckCode).getVisibility() == View.VISIBLE);
        ((EditText) reg.findViewById(R.id.edBindPhoneNum)).setText("13900000009");
        reg.findViewById(R.id.tvGetValidateCode).performClick();
        waitFor(() -> Backend.store().code("register", "13900000009") != null);
        ((EditText) reg.findViewById(R.id.edValidateCodeNum)).setText(Backend.store().code("register", "13900000009"));
        reg.findViewById(R.id.tvSubmitValidate).performClick();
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
        assertEquals("未查询到搜索结果!", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_word_input)).setText("family");
        search.findViewById(R.id.search_word_search).performClick();
        assertEquals("family", ((TextView) search.findViewById(R.id.word_text)).getText().toString());
        assertTrue(((TextView) search.findViewById(R.id.meaning_text)).getText().toString().contains("家庭"));
        assertTrue(new SharedPrefsHelper(search, "Sp_1").getString("wordHistory").contains("family"));
    }
}
