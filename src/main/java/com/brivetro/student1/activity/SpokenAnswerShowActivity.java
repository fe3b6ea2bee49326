/*
 * Sets up a zoomable WebView with JavaScript and a WebChromeClient, then reads one row of ts_test
 * from the application's read database and builds a Test XML string from it. The test id is fixed
 * inside loadTestContent and is not read from the Intent. The back button finishes the activity.
 */
package com.brivetro.student1.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.SpokenHtmlBuilder;

import java.util.ArrayList;

/*
口语答案展示页面
 */
public class SpokenAnswerShowActivity extends ActivityManager implements View.OnClickListener {

    private TextView backButton;
    private WebView webView;

    private int testId;

    /**
     * Both fields are resolved when the activity object is constructed, before onCreate runs.
     */
    private MyApplication app = MyApplication.getInstance();
    private SQLiteDatabase db = app.getReadDatabase();



    private void loadTestContent() {
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        // Built-in zoom stays on while its on-screen controls are hidden, leaving gesture zoom.
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setJavaScriptEnabled(true);

        new SpokenHtmlBuilder();
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.getSettings().setDefaultTextEncodingName("utf-8");

        testId = 140000755;

        // testId is an int, so the query text is for example select TypeId, QsContent from ts_test
        // where  TestId= 140000755.
        String sql = "select TypeId, QsContent from ts_test where  TestId= " + testId;
        Cursor cur = this.db.rawQuery(sql, null);
        String xml;
        // With no matching row no XML is built; the cursor is closed in both cases.
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            xml = "";
            // For row TypeId T the result reads <Test TestId="140000755" TypeId="T">, then the
            // QsContent text, then </Test>.
            xml += "<Test TestId=\"";
            xml += testId;
            xml += "\" TypeId=\"";
            xml += cur.getInt(cur.getColumnIndex("TypeId"));
            xml += "\">";
            xml += cur.getString(cur.getColumnIndex("QsContent"));
            xml += "</Test>";

        }
        cur.close();
    }

    private void initView() {
        webView = findViewById(R.id.spoken_answer_show_webView);
        backButton = findViewById(R.id.spoken_answer_back_btn);
        backButton.setOnClickListener(this);

        new ArrayList<>();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.spoken_answer_back_btn:
                finish();
                break;

            // Any other id is ignored.
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spoken_answer_show);
        initView();
        loadTestContent();
    }
}
