package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.activity.HappyBoundSnActivity;
import com.brivetro.student1.activity.HappyToHearActivity;
import com.brivetro.student1.activity.HappyToHearUrlActivity;
import com.brivetro.student1.view.BindPromptDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The 乐现听说 product screen, started on its own by a logged-in user. */
public class HappyToHearTest extends AppTest {

    static HappyToHearActivity open(String user) {
        nextStarted(LoginTest.typeAndLogin(user, "123456"));
        return Robolectric.buildActivity(HappyToHearActivity.class).setup().get();
    }

    /** The nested list of a menu section (row 0 the pages, row 1 the practices). */
    static RecyclerView section(HappyToHearActivity happy, int row) {
        RecyclerView menu = happy.findViewById(R.id.rcy_happy_to_hear_move);
        waitFor(() -> menu.getAdapter() != null);
        View section = WangxiaoTest.row(menu, row);
        return section.findViewById(row == 0 ? R.id.my_lv : R.id.my_favorite_lv);
    }

    /** The grade's pages are listed; one opens in the web page screen. */
    @Test
    public void studentOpensGradePage() {
        HappyToHearActivity happy = open("student1");
        RecyclerView pages = section(happy, 0);
        assertEquals(2, pages.getAdapter().getItemCount());
        View page = WangxiaoTest.row(pages, 0);
        assertEquals("Unit 1 听说导学", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        page.findViewById(R.id.rl_item).performClick();

        Intent intent = nextStarted(happy);
        assertEquals(Backend.base() + "static/lts/13-unit1.html", intent.getStringExtra("detailUrl"));
        HappyToHearUrlActivity web = WangxiaoTest.start(HappyToHearUrlActivity.class, intent);
        WebView view = web.findViewById(R.id.webView);
        assertEquals(intent.getStringExtra("detailUrl"), shadowOf(view).getLastLoadedUrl());
    }

    /** Past the first two practices the product must be bound: the prompt leads to binding a serial. */
    @Test
    public void unboundUserMeetsBindPromptAndAWrongSerialIsRefused() {
        HappyToHearActivity happy = open("student2");
        RecyclerView practices = section(happy, 1);
        assertEquals(3, practices.getAdapter().getItemCount());
        WangxiaoTest.row(practices, 2).findViewById(R.id.tv_exam_practice).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindPromptDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bind_button).performClick();

        HappyBoundSnActivity bind = WangxiaoTest.start(HappyBoundSnActivity.class, nextStarted(happy));
        ((EditText) bind.findViewById(R.id.et_bind_sn_code)).setText("NOSUCHSERIAL");
        bind.findViewById(R.id.bind_btn).performClick();
        TextView status = bind.findViewById(R.id.bind_sn_status_text);
        waitFor(() -> status.getText().length() > 0);
        assertEquals("序列号不存在", status.getText().toString());
    }

    /** The grade picked from the list's popup is the title shown, the menu loaded and the title the intro page gets. */
    @Test
    public void pickedGradeLoadsItsMenuAndIsSentAsTitle() {
        HappyToHearActivity happy = open("student1");
        TextView title = happy.findViewById(R.id.studytitle);
        assertEquals("7上", title.getText().toString());
        waitFor(AppTest::settled);   // 7上's menu has loaded: its late reply would replace 8上's
        happy.findViewById(R.id.hear_list).performClick();
        android.widget.RadioGroup grades = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.radioGroup_filter);
        for (int i = 0; i < grades.getChildCount(); i++) {
            if ("8上".equals(((TextView) grades.getChildAt(i)).getText().toString())) {
                grades.getChildAt(i).performClick();
            }
        }
        // grade 15 has one page where grade 13 has two
        waitFor(() -> section(happy, 0).getAdapter().getItemCount() == 1);
        WangxiaoTest.row(section(happy, 0), 0).findViewById(R.id.rl_item).performClick();
        assertEquals(Backend.base() + "static/lts/15-unit1.html", nextStarted(happy).getStringExtra("detailUrl"));
        happy.findViewById(R.id.learnEntry).performClick();
        assertEquals("8上", nextStarted(happy).getStringExtra("title"));
    }
}
