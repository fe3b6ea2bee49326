/*
 * Lists the user's composition correction records, filtered by the type chosen in a radio group.
 * initData builds the helpers and loads with typeIndex -1. Each change of the checked button
 * restyles the buttons, sets typeIndex and reloads through fetchHistoryRecords. That method shows
 * a spinner, requests records of that type with the arguments "1" and "999", and then fills the
 * list or shows the empty view. Each adapter gets a RecordItemListener, which reaches back into
 * the package-private dialogs, mohuHelper, mohuApi and listAdapter fields, so these must be set
 * before any row action.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CorrectRecordByTypeBean;
import com.brivetro.student1.utils.SelfCompositionApi;
import com.brivetro.student1.utils.CompositionDialogHelper;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.StuHttpManager;

import app.adapter.CorrectRecordAdapter;

import java.util.List;

/**
 * 作文批改记录界面
 */
public class CompositionHistoryActivity extends ActivityManager implements OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = CompositionHistoryActivity.class.getName();

    private ImageView backImg;

    /**
     * Used by ReadMarkCallback to show the apply confirmation.
     */
    CompositionDialogHelper dialogs;
    private ListView recordList;

    private RadioGroup reviewTypeGroup;

    private RelativeLayout emptyRegion;

    private ProgressDialog progress;

    private StuHttpManager httpHelper;


    /**
     * Replaced on each successful load. SubmitResultCallback calls notifyDataSetChanged on it
     * after a row changes.
     */
    CorrectRecordAdapter listAdapter;

    /**
     * Handles the first step of an apply request for a row.
     */
    CompositionRepository mohuHelper;
    /**
     * Handles the confirmed submission that follows the dialog.
     */
    SelfCompositionApi mohuApi;


    /**
     * Sent as a string with each request. It is -1 at start and for the "all" button, and 3, -2, 2
     * or 1 for the other buttons, as set in onCheckedChanged.
     */
    private int typeIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_history);
        bindViews();
        initData();
        bindListeners();
    }

    private void initData() {
        httpHelper = new StuHttpManager(CompositionHistoryActivity.this);
        mohuHelper = new CompositionRepository(CompositionHistoryActivity.this);
        mohuApi = new SelfCompositionApi(CompositionHistoryActivity.this);
        dialogs = new CompositionDialogHelper(this);
        // Must be set before fetchHistoryRecords, because the request is built from it.
        typeIndex = -1;
        fetchHistoryRecords();
    }

    /**
     * Builds the dialog once and reuses it for every reload. It cannot be cancelled, so it stays
     * up until a callback dismisses it.
     */
    private void initProgressDialog() {
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setTitle("数据加载");
            progress.setMessage("数据加载中......");
            progress.setCancelable(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    private void bindViews() {
        backImg = (ImageView) findViewById(R.id.back_composition_history);
        reviewTypeGroup = (RadioGroup) findViewById(R.id.review_history_radio_group);
        recordList = (ListView) findViewById(R.id.composition_input_list);
        emptyRegion = (RelativeLayout) findViewById(R.id.empty_layout);
    }

    private void dismissProgressDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Both callbacks dismiss the dialog first. On error the previous list and its visibility stay
     * as they were.
     */
    private void fetchHistoryRecords() {
        initProgressDialog();
        // 显示进度条
        showProgressDialog();
        httpHelper.getCorrectRecordByType("" + typeIndex, "1", "999",
                new StuHttpManager.CorrectRecordCallback() {
                    @Override
                    public void onSuccess(CorrectRecordByTypeBean cr) {
                        dismissProgressDialog();
                        // A null record list shows the empty layout. An empty but non-null list
                        // still goes to showRecords and the list view is shown.
                        if (cr.getCorrectRecord() != null) {
                            showRecords(cr);
                            recordList.setVisibility(View.VISIBLE);
                            emptyRegion.setVisibility(View.GONE);
                        } else {
                            recordList.setVisibility(View.GONE);
                            emptyRegion.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String errMessage) {
                        dismissProgressDialog();
                        Toast.makeText(CompositionHistoryActivity.this, errMessage, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void bindListeners() {
        backImg.setOnClickListener(this);
        reviewTypeGroup.setOnCheckedChangeListener(this);
    }


    private void showRecords(final CorrectRecordByTypeBean responseBean) {
        List<CorrectRecordByTypeBean.CorrectRecordBean> rows = responseBean.getCorrectRecord();
        listAdapter = new CorrectRecordAdapter(
                CompositionHistoryActivity.this,
                responseBean.getCorrectRecord()
        );

        // The listener gets the records list so it can look up rows by the adapter position it
        // receives.
        listAdapter.setListener(new RecordItemListener(CompositionHistoryActivity.this, rows));
        recordList.setAdapter(listAdapter);

    }


    public static void start(Context context) {
        Intent intent = new Intent(context, CompositionHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button gets bold 14sp text and the rest get normal 12sp text. The cast means
        // every child of the group must be a RadioButton.
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton rb = (RadioButton) findViewById(group.getChildAt(i).getId());
            if (group.getChildAt(i).getId() == checkedId) {
                rb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb.setTextSize(14);
            } else {
                rb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb.setTextSize(12);
            }
        }


        // Each known button sets typeIndex and then reloads. Any other id only changes the
        // styling.
        switch (checkedId) {
            case R.id.all_composition_btn:
                typeIndex = -1;
                fetchHistoryRecords();
                break;
            case R.id.ai_composition_btn:
                typeIndex = 3;
                fetchHistoryRecords();
                break;
            case R.id.traditional_composition_btn:
                typeIndex = -2;
                fetchHistoryRecords();
                break;
            case R.id.replay_btn:
                typeIndex = 2;
                fetchHistoryRecords();
                break;
            case R.id.mastered_btn:
                typeIndex = 1;
                fetchHistoryRecords();
                break;

            default:
                break;
        }
    }

    private void showProgressDialog() {
        if (progress != null && !progress.isShowing()) {
            progress.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_composition_history:
                finish();
                break;
            default:
                break;
        }
    }
}
