package com.brivetro.student1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.activity.LoginActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.fragment.ExamWindowFragment;
import com.brivetro.student1.fragment.FragmentStudy;
import com.brivetro.student1.fragment.HomeFragment;
import com.brivetro.student1.fragment.HomeworkFragment;
import com.brivetro.student1.fragment.HomeworkFragment2;
import com.brivetro.student1.service.ForceOfflineService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The main screen's shell: tabs, badge and tip, forced offline, textbook mismatch, promo, deep links. */
public class MainScreenTest extends AppTest {

    @Before
    public void externalStorage() {
        // a device has a primary external volume (Environment.isExternalStorageManager reads it)
        ShadowEnvironment.addExternalDir("emulated");
    }

    /** Logs in and builds the main screen from the intent login started. */
    static MainActivity loginToMain(String user) {
        LoginActivity login = LoginTest.typeAndLogin(user, "123456");
        Intent intent = nextStarted(login);
        // the system binds MainActivity to the running offline service
        ForceOfflineService service = Robolectric.setupService(ForceOfflineService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ForceOfflineService.class), service.onBind(null));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.ltPage);
    }

    @Test
    public void eachTabShowsItsPage() {
        MainActivity main = loginToMain("student1");
        waitFor(() -> page(main) instanceof HomeworkFragment);
        int[] tabs = {R.id.rb_main_free, R.id.rb_main_intelligent, R.id.rb_main_homework, R.id.rb_main_teacher,
                R.id.rb_main_recommend};
        Class<?>[] pages = {FragmentStudy.class, ExamWindowFragment.class, HomeworkFragment2.class, HomeFragment.class,
                HomeworkFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            Class<?> want = pages[i];
            waitFor(() -> want.isInstance(page(main)) && page(main).isResumed());
        }
        assertTrue(page(main).getView() != null);
    }
}
