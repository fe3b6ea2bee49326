package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.allobject.AllObjectTestActivity;
import com.brivetro.student1.fragment.HomeworkAllSubjectFragment;
import com.brivetro.student1.fragment.HomeworkFragment2;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import backend.Backend;

/** The 作业 tab's all-subject homework (photographed answers on a PDF paper) and outside-school homework. */
@Config(shadows = ShadowPdfiumCore.class)
public class AllSubjectHomeworkTest extends AppTest {

    @Before
    public void device() {
        new MainScreenTest().device();
        MainScreenTest.allFilesAccess(AppOpsManager.MODE_ALLOWED);
    }

    /** Logs in, opens the homework tab and its page of the given tab (R.id.rl_tab_...). */
    static Fragment homeworkPage(String user, int tab, Class<?> shown) {
        MainActivity main = MainScreenTest.loginToMain(user);
        ((RadioButton) main.findViewById(R.id.rb_main_homework)).performClick();
        waitFor(() -> MainScreenTest.page(main) instanceof HomeworkFragment2 && MainScreenTest.page(main).isResumed());
        Fragment homework = MainScreenTest.page(main);
        homework.getView().findViewById(tab).performClick();
        waitFor(() -> shown.isInstance(homework.getChildFragmentManager().findFragmentById(R.id.fl_content))
                && homework.getChildFragmentManager().findFragmentById(R.id.fl_content).isResumed());
        return homework.getChildFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** Row i of a homework list once it has loaded. */
    static View row(PullToRefreshListView list, int i) {
        ListView rows = list.getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > i);
        ListAdapter adapter = rows.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter.getView(i, null, rows);
    }

    /** Job 51: the all-subject homework is listed and opens its paper. */
    @Test
    public void allSubjectHomeworkOpensItsPaper() {
        Fragment page = homeworkPage("student1", R.id.rl_tab_all_subject, HomeworkAllSubjectFragment.class);
        View row = row(page.getView().findViewById(R.id.refresh_homework_listview), 0);
        assertEquals("第一单元综合练习", ((TextView) row.findViewById(R.id.ItemHomeworkTitleView)).getText().toString());
        assertEquals("数学", ((TextView) row.findViewById(R.id.ItemHomeworkTypeView)).getText().toString());
        assertEquals("未提交", ((TextView) row.findViewById(R.id.ItemHomeworkSubmitView)).getText().toString());
        row.findViewById(R.id.actionView).performClick();
        Intent intent = ExamTabTest.started(page.getActivity(), AllObjectTestActivity.class);
        assertEquals("3", intent.getStringExtra("workId"));
        AllObjectTestActivity test = Robolectric.buildActivity(AllObjectTestActivity.class, intent).setup().get();
        // the paper (a PDF fetched from the server) and the first question's answer page are shown
        TextView pages = test.findViewById(R.id.page_indicator);
        waitFor(() -> "第1/1页".equals(pages.getText().toString()));
        assertTrue(shadowOf((android.webkit.WebView) test.findViewById(R.id.base_webView)).getLastLoadedUrl().endsWith("txthtml.html"));
    }
}
