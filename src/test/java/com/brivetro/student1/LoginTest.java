package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivetro.student1.activity.LoginActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.utils.ServerConfig;
import com.brivetro.student1.view.LoginFailDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Log in with account and password against the stand-in backend. */
public class LoginTest extends AppTest {

    static LoginActivity typeAndLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the screen's own update check has answered, as before a user's tap: a later answer would log in a second time
        waitFor(AppTest::settled);
        ((EditText) login.findViewById(R.id.cet_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_privacy_agree)).setChecked(true);
        login.findViewById(R.id.tv_login_btn).performClick();
        return login;
    }

    @Test
    public void studentWithCourseReachesMainScreen() {
        LoginActivity login = typeAndLogin("student1", "123456");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void studentWithOnlyTheFreeCourseReachesMainScreenToo() {
        LoginActivity login = typeAndLogin("student2", "123456");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /**
     * A test account ("c:" with p=beta, here without a user) moves every API address to the beta host, the sync
     * and token login ones too; a plain login afterwards is back on the usual host and reaches the main screen.
     */
    @Test
    public void testEnvironmentMovesEveryApiAddressAndAPlainLoginMovesThemBack() {
        typeAndLogin("c:p=beta", "123456");
        waitFor(() -> "本地测试，无用户名，不可登录".equals(ShadowToast.getTextOfLatestToast()));
        String beta = ServerConfig.apiBaseUrl.substring(0, ServerConfig.apiBaseUrl.length() - ServerConfig.apiPath.length());
        assertTrue(beta, beta.endsWith("-beta/"));
        assertEquals(ServerConfig.apiBaseUrl + "syncData", UrlString.SYNC_DATA());
        assertEquals(beta + "login-by-waiyutong-token", UrlString.LOGIN_BY_WAIYUTONG_TOKEN());
        assertTrue(UrlString.GET_RESOURCE_LISTS(), UrlString.GET_RESOURCE_LISTS().endsWith("-beta/Studenttool/getResourceList"));
        LoginActivity login = typeAndLogin("student1", "123456");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(Backend.base() + "Studenttool/syncData", UrlString.SYNC_DATA());
    }

    @Test
    public void wrongPasswordOffersOtherWaysIn() {
        typeAndLogin("student1", "wrong");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginFailDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView msg = dialog.findViewById(R.id.dialog_login_fail_msg);
        assertTrue(msg.getText().toString().contains("student1"));
    }

    /** The server's "no such user" (-1) is told as such: the same ways in are offered, not a network error. */
    @Test
    public void unknownUserOffersOtherWaysIn() {
        typeAndLogin("nobody9", "123456");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginFailDialog);
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_fail_msg);
        assertTrue(msg.getText().toString().contains("nobody9"));
    }

    @Test
    public void disabledAccountIsTurnedAway() {
        LoginActivity login = typeAndLogin("disabled1", "123456");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("用户被禁用"));
        assertEquals(null, org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }
}
