/*
 * Lists the student's own self-submitted compositions page by page in a pull-to-refresh list, and
 * lets them add, edit, delete and submit entries. loadData fetches one page through
 * SelfCompositionApi using the shared pageIndex. showRecords then either replaces the list (mode
 * 0) or appends to it (mode 1), and wires the adapter's row actions. Pulling down resets pageIndex
 * to 1 and reloads, while pulling up increments it and appends. EventBus events from the editor
 * either patch one row in place or trigger a full reload from page 1, so the registration in
 * onCreate is balanced by unregistering in onDestroy.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionSelfEditEvent;
import com.brivetro.student1.entity.CompositionSelfNewEvent;
import com.brivetro.student1.entity.CompositionSelfSubmitEvent;
import com.brivetro.student1.entity.SelfApplyListBean;
import com.brivetro.student1.utils.SelfCompositionApi;
import com.brivetro.student1.utils.CompositionDialogHelper;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshBase;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;
import de.greenrobot.event.EventBus;

import app.adapter.CompositionListAdapter;

import java.util.List;

public class CompositionSelfRecordActivity extends ActivityManager implements View.OnClickListener {
    private ImageView backButton;
    private TextView newButton;
    private PullToRefreshListView listView;
    private LinearLayout emptyView;
    private TextView addButton;
    /**
     * Backing list shared with the adapter; it is replaced on mode-0 loads and grown in place on
     * mode-1 loads, so adapter row positions index straight into it.
     */
    private List<SelfApplyListBean.ListBean> records;
    private CompositionListAdapter recordAdapter;
    /**
     * 1-based page number sent with each list request; every reload path sets it back to 1 before
     * calling loadData(0).
     */
    private int pageIndex = 1;
    /**
     * Set to "" before opening the editor or review screen and to "edit" when an edit event
     * arrives.
     */
    private String editAction;
    private SelfCompositionApi selfApplyApi;
    private ProgressDialog progressDialog;
    private CompositionDialogHelper permissionHelper;
    private CompositionRepository reviewApi;

    private void bindViews() {
        this.backButton = (ImageView) findViewById(R.id.cas_back);
        this.newButton = (TextView) findViewById(R.id.ssi_btn_add);
        this.listView = (PullToRefreshListView) findViewById(R.id.ssi_list);
        this.emptyView = (LinearLayout) findViewById(R.id.ssi_layout_no_record);
        this.addButton = (TextView) findViewById(R.id.ssi_tv_add);
    }

    /**
     * Dismisses only when the dialog is showing, so error and success callbacks can call it
     * without checking state first.
     */
    private void dismissProgressDialog() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * The API and dialog helpers must exist before loadData runs and before showRecords wires row
     * actions that use them; the last step issues the first page request.
     */
    private void initData() {
        this.selfApplyApi = new SelfCompositionApi(this);
        this.permissionHelper = new CompositionDialogHelper(this);
        this.reviewApi = new CompositionRepository(this);
        loadData(0);
    }

    /**
     * Lazily builds one non-cancelable dialog in spinner style (style 0), which every load and
     * delete reuses.
     */
    private void initProgressDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setTitle("数据加载");
            this.progressDialog.setMessage("数据加载中......");
            this.progressDialog.setCancelable(false);
            this.progressDialog.setProgressStyle(0);
        }
    }

    /**
     * loadMode 0 replaces the list and 1 appends; the callback captures the mode and passes it to
     * showRecords. A null response just closes the dialog and changes nothing.
     */
    private void loadData(final int loadMode) {
        initProgressDialog();
        showProgressDialog();
        this.selfApplyApi.getSelfApplyList(this.pageIndex, new SelfCompositionApi.SelfApplyListCallback() {
            public void onError(String message) {
                CompositionSelfRecordActivity.this.dismissProgressDialog();
                Toast.makeText(CompositionSelfRecordActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            public void onSelfApplyListLoaded(SelfApplyListBean selfApplyListBean) {
                CompositionSelfRecordActivity.this.dismissProgressDialog();
                if (selfApplyListBean != null) {
                    CompositionSelfRecordActivity.this.showRecords(selfApplyListBean, loadMode);
                }
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CompositionSelfRecordActivity.class));
    }

    private void setListeners() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 加载下一页
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Advances first so the request asks for the next page; showRecords steps it back
                // if that page comes back empty.
                pageIndex++;
                loadData(1);
                listView.onRefreshComplete();
            }

            // 刷新第一页
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // The previous refresh time is kept under "upDateTimeKey" in the "upDateTime"
                // preferences file. The label shows that stored value, or the current time on the
                // very first refresh, and then the current time is saved for the next pull.
                SharedPreferences sharedPreferences = getSharedPreferences("upDateTime", Context.MODE_PRIVATE);
                String string = sharedPreferences.getString("upDateTimeKey", null);
                if (TextUtils.isEmpty(string)) {
                    Context context = CompositionSelfRecordActivity.this;
                    string = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                }
                // getLoadingLayoutProxy(true, false) targets only the pull-down header, so the
                // footer label is left alone.
                pullToRefreshBase.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + string);
                String formatDateTime = DateUtils.formatDateTime(CompositionSelfRecordActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                sharedPreferences.edit().putString("upDateTimeKey", formatDateTime).commit();
                // Resetting to 1 before loadData(0) makes the request fetch the first page and
                // replace the whole list.
                pageIndex = 1;
                loadData(0);
                listView.onRefreshComplete();
            }
        });
        backButton.setOnClickListener(this);
        newButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    private void showProgressDialog() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && !progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * In mode 0, a null response list keeps the old records, and a fresh adapter and empty view
     * are set only when some list exists. In mode 1, non-empty pages are appended and an empty
     * page undoes the pull-up increment: pageIndex 3 returning nothing goes back to 2, so the next
     * pull-up asks for 3 again, and it never drops below 1.
     */
    private void showRecords(SelfApplyListBean selfApplyListBean, int loadMode) {
        if (loadMode == 0) {
            if (selfApplyListBean.getList() != null) {
                this.records = selfApplyListBean.getList();
            }
            if (this.records != null) {
                this.recordAdapter = new CompositionListAdapter(this, this.records);
                this.listView.setEmptyView(this.emptyView);
                this.listView.setAdapter(this.recordAdapter);
            }
        } else if (loadMode == 1 && selfApplyListBean.getList() != null) {
            if (selfApplyListBean.getList().size() > 0) {
                // addAll grows the same list the adapter already holds, so notifyDataSetChanged is
                // enough to show the new rows.
                this.records.addAll(selfApplyListBean.getList());
            } else {
                int page = this.pageIndex;
                if (page > 1) {
                    this.pageIndex = page - 1;
                }
            }
            BaseAdapter baseAdapter = this.recordAdapter;
            if (baseAdapter != null) {
                baseAdapter.notifyDataSetChanged();
            }
        }
        // The action listener is reattached after every load because mode 0 may have built a new
        // adapter; each callback reads records by position at the moment of the click.
        if (this.recordAdapter != null) {
            this.recordAdapter.setActionListener(new CompositionListAdapter.OnActionListener() {
                public void onViewDetail(int position) {
                    // This row callback asks for delete confirmation and then deletes the record
                    // by id. Success reloads from page 1, and that load's callback closes the
                    // progress dialog.
                    permissionHelper.showDeleteConfirm(new CompositionDialogHelper.DeleteConfirmCallback() {
                        public void onConfirm() {
                            initProgressDialog();
                            showProgressDialog();
                            selfApplyApi.deleteSelfApply(records.get(position).getId(), new SelfCompositionApi.DeleteSelfApplyCallback() {
                                public void onError(String message) {
                                    dismissProgressDialog();
                                    Toast.makeText(CompositionSelfRecordActivity.this, message, Toast.LENGTH_SHORT).show();
                                }

                                public void onSuccess(String message) {
                                    Toast.makeText(CompositionSelfRecordActivity.this, message, Toast.LENGTH_SHORT).show();
                                    pageIndex = 1;
                                    loadData(0);
                                }
                            });
                        }
                    });
                }

                public void onAction(int position, int action) {
                    editAction = "";
                    // Opens the review screen for the record, passing the action value supplied by
                    // the adapter.
                    CompositionReviewActivity.startSelfCorrect(CompositionSelfRecordActivity.this, action, records.get(position).getId());
                }

                public void onApply(final int position) {
                    // Submission takes two steps: the check call must succeed before the confirm
                    // dialog appears, and only confirming submits the application. On success the
                    // row's composition1 is set to "2" locally and the row is redrawn instead of
                    // reloading.
                    reviewApi.submitSelfCheck(records.get(position).getId(), "1", new CompositionRepository.StringResultCallback() {
                        public void onError(String message) {
                            Toast.makeText(CompositionSelfRecordActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                        public void onResult(String result) {
                            permissionHelper.showAiApplyConfirm(new CompositionDialogHelper.AiAnalysisCallback() {
                                public void onConfirm() {
                                    selfApplyApi.submitSelfApply(records.get(position).getId(), "1", new SelfCompositionApi.SubmitSelfApplyCallback() {
                                        public void onError(String message) {
                                            Toast.makeText(CompositionSelfRecordActivity.this, message, Toast.LENGTH_SHORT).show();
                                        }

                                        public void onSuccess(String message) {
                                            Toast.makeText(CompositionSelfRecordActivity.this, message, Toast.LENGTH_SHORT).show();
                                            records.get(position).setComposition1("2");
                                            if (recordAdapter != null) {
                                                recordAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            });
        }
        // This is the only place the new button is made visible, once at least one record is
        // loaded; it is not hidden again here.
        List<SelfApplyListBean.ListBean> list = this.records;
        if (list != null && list.size() > 0) {
            this.newButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back finishes the activity, while both the header button and the empty-state button open the
     * editor in "new" mode with a null id and position -1.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.cas_back) {
            if (id == R.id.ssi_btn_add || id == R.id.ssi_tv_add) {
                editAction = "";
                CompositionSelfEditActivity.launchEditor(this, "new", null, -1);
            }
        } else {
            finish();
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.composition_activity_self_info);
        // Registered before initData so that edit, new and submit events posted while this screen
        // is alive reach it; onDestroy unregisters.
        EventBus.getDefault().register(this);
        bindViews();
        initData();
        setListeners();
    }

    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Patches the title, answer and their images on the row at the event's position instead of
     * reloading, so that position must index the current records list.
     */
    public void onEventMainThread(CompositionSelfEditEvent compositionSelfEditEvent) {
        if (compositionSelfEditEvent != null) {
            this.editAction = "edit";
            compositionSelfEditEvent.getId();
            String title = compositionSelfEditEvent.getTitle();
            String title_img = compositionSelfEditEvent.getTitle_img();
            String answer = compositionSelfEditEvent.getAnswer();
            String answer_img = compositionSelfEditEvent.getAnswer_img();
            int position = compositionSelfEditEvent.getPosition();
            this.records.get(position).setTitle(title);
            this.records.get(position).setTitleImg(title_img);
            this.records.get(position).setAnswer(answer);
            this.records.get(position).setAnswerImg(answer_img);
            BaseAdapter baseAdapter = this.recordAdapter;
            if (baseAdapter != null) {
                baseAdapter.notifyDataSetChanged();
            }
        }
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * New-record and submit events both reload from page 1 so the list reflects the server's
     * state.
     */
    public void onEventMainThread(CompositionSelfNewEvent compositionSelfNewEvent) {
        if (compositionSelfNewEvent != null) {
            this.pageIndex = 1;
            loadData(0);
        }
    }

    public void onEventMainThread(CompositionSelfSubmitEvent compositionSelfSubmitEvent) {
        if (compositionSelfSubmitEvent != null) {
            this.pageIndex = 1;
            loadData(0);
        }
    }
}
