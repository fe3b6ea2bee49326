/*
 * Shows the student's class-join records as a list grouped by apply time, and lets the student
 * revoke an application or leave a class after confirming. refreshData clears the shared allInfos
 * list and starts two asynchronous requests: one for the user's own class (entries of kind 1) and
 * one for outside-class applications and refusals (kind 2). Each callback appends its entries and
 * calls rebuildList, which regroups allInfos into classInfoList, the list the adapter holds, with
 * a kind-3 header before each group. Adapter actions pass through showConfirmDialog to one of four
 * server calls, and each one calls refreshData after a successful request.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ClassApplyBean;
import com.brivetro.student1.entity.ClassInfo;
import com.brivetro.student1.entity.ClassOutsideBean;
import com.brivetro.student1.entity.LeaveClassBean;
import com.brivetro.student1.entity.UserLineInfoBean;
import com.brivetro.student1.utils.ClassInfoDao;
import com.brivetro.student1.utils.DataSyncHelper;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MessageDialogBuilder;

import app.adapter.ClassApplyAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyClassRecordActivity extends AppCompatActivity implements View.OnClickListener, ClassApplyAdapter.OnApplyActionListener {
    private static final String TAG = ApplyClassRecordActivity.class.getName();
    private ImageView backButton;
    private RecyclerView recyclerView;
    private ClassApplyAdapter adapter;
    /**
     * This is the same list instance handed to the adapter, so it is only cleared and refilled in
     * place; reassigning it would leave the adapter showing a stale list.
     */
    private List<ClassInfo> classInfoList = new ArrayList<>();
    private Map<String, List<ClassInfo>> groupedInfos = new HashMap<>();
    /**
     * A flat collection of entries from both sources; only refreshData clears it, and both load
     * callbacks append to it.
     */
    private List<ClassInfo> allInfos = new ArrayList<>();
    private List<ClassApplyBean> applyBeans = new ArrayList<>();
    private Context context;
    private StuHttpManager classApi;
    /**
     * Holds the status of the first ts_class_apply record returned by the last leave request.
     */
    private int applyStatus;
    private MessageDialogBuilder dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_class_record);
        context = this;
        // initView must run before initData, because initData attaches the adapter to the
        // RecyclerView found here.
        initView();
        initData();
        setClickListeners();
    }

    private void initView() {
        backButton = findViewById(R.id.back_button);
        recyclerView = findViewById(R.id.rv_class_record);
    }

    private void initData() {
        new ClassInfoDao(this);
        classApi = new StuHttpManager(this);
        // The adapter receives this activity as its action listener, so row actions arrive in
        // onApplyAction.
        adapter = new ClassApplyAdapter(context,classInfoList,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        refreshData();
    }

    private void refreshData() {
        allInfos.clear();
        // The two loads run concurrently, and rebuildList runs after each one, so the list can
        // briefly show one source before the other arrives; the order in which they finish is not
        // fixed.
        loadUserClass();
        loadOutsideApplies();
    }

    private void loadOutsideApplies() {
        classApi.fetchOutsideClassApply(new StuHttpManager.ClassOutsideCallback() {
            @Override
            public void onSuccess(ClassOutsideBean response) {
                if (response != null) {
                    // The outside list is replaced, applications first and refusals after, so
                    // within a time group pending entries come before refused ones.
                    applyBeans.clear();
                    applyBeans.addAll(response.getApplys());
                    applyBeans.addAll(response.getRefuses());
                    for (ClassApplyBean applyBean : applyBeans){
                        ClassInfo classInfo = new ClassInfo(applyBean,2);
                        allInfos.add(classInfo);
                    }
                }
                // The list is rebuilt even for a null response, so the user-class entry still
                // appears.
                rebuildList();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                // The list is also rebuilt on error, so a failed outside request still shows
                // whatever the other load added.
                rebuildList();
            }
        });
    }

    /**
     * Builds one list per apply_time_diff string while keeping the input order inside each list;
     * for example, entries with keys x, y, x give {x:[1st,3rd], y:[2nd]}.
     */
    private Map<String, List<ClassInfo>> groupByApplyTime(List<ClassInfo> classes) {
        Map<String, List<ClassInfo>> groupedClasses = new HashMap<>();
        for (ClassInfo classInfo : classes) {
            String applyTimeDiff = classInfo.getBean().getApply_time_diff();
            if (groupedClasses.containsKey(applyTimeDiff)) {
                groupedClasses.get(applyTimeDiff).add(classInfo);
            } else {
                List<ClassInfo> classList = new ArrayList<>();
                classList.add(classInfo);
                groupedClasses.put(applyTimeDiff, classList);
            }
        }
        return groupedClasses;
    }

    private void loadUserClass(){
        classApi.getUserOnlineInfo(new StuHttpManager.UserLineInfoCallback() {
            @Override
            public void onSuccess(UserLineInfoBean responseBody) {
                if (responseBody != null) {
                    // A non-numeric teacher id or status makes Integer.valueOf or parseInt throw,
                    // which is caught here, so the user-class entry is skipped while the list is
                    // still rebuilt below.
                    try {
                        if (responseBody.getUserClass() != null){
                            ClassApplyBean bean = new ClassApplyBean();
                            bean.setApply_time(responseBody.getUserClass().getApplyTime());
                            bean.setTeacher_id(Integer.valueOf(responseBody.getUserClass().getTeacherId()));
                            bean.setSchool_name(responseBody.getUserClass().getSname());
                            bean.setClass_name(responseBody.getUserClass().getCname());
                            bean.setStatus(Integer.valueOf(responseBody.getUserClass().getApplyStatus()));
                            bean.setStu_num(responseBody.getUserClass().getStuNum());
                            bean.setOnline_class_id(responseBody.getUserClass().getOnline_class_id());
                            bean.setRefuse_reason(responseBody.getUserClass().getRefuse_reason());
                            // refuse_type is parsed only when present; otherwise the bean keeps
                            // its default.
                            if (responseBody.getUserClass().getRefuse_type() != null) {
                                bean.setRefuse_type(Integer.parseInt(responseBody.getUserClass().getRefuse_type()));
                            }
                            ClassInfo classInfo = new ClassInfo(bean,1);
                            // Only statuses 1 and 3 produce a visible entry; any other status from
                            // the server is dropped.
                            if (bean.getStatus() == 1 || bean.getStatus() == 3) {
                                allInfos.add(classInfo);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                adapter.notifyDataSetChanged();
                rebuildList();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                rebuildList();
            }
        });
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
    }

    private void updateApplyStatus(int applyStatus, String classId) {
        Map<String,String> params = new HashMap<>();
        // The server receives the class id under the teacher_id key, together with the current
        // user id and the requested status.
        params.put("teacher_id",classId);
        params.put("user_id", String.valueOf(MyApplication.getUserId()));
        params.put("status", String.valueOf(applyStatus));
        classApi.leaveClass(String.valueOf(MyApplication.getUserId()), params, new StuHttpManager.LeaveClassCallback() {
            @Override
            public void OnHttpError(String error) {
                if (context == null) return;
                Toast.makeText(context, error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(LeaveClassBean bean) {
                if (context == null) return;
                if (bean.getTs_class_apply() != null && bean.getTs_class_apply().size() > 0){
                    // The outer class name is required because the method parameter applyStatus
                    // shadows the field.
                    ApplyClassRecordActivity.this.applyStatus = bean.getTs_class_apply().get(0).getStatus();
                }
                // The server result is saved locally first, and the list is reloaded whether or
                // not that save succeeds.
                new DataSyncHelper(context).saveLeaveClass(bean, new DataSyncHelper.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        if (context != null) {
                            refreshData();
                        }
                    }
                    @Override
                    public void onFailure() {
                        refreshData();
                    }
                });
            }
        });
    }

    private void quitClass(String classId) {
        classApi.leaveOutsideClass(classId, new StuHttpManager.ActionResultCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                Toast.makeText(ApplyClassRecordActivity.this,errorMessage,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                // Leaving an outside class needs no local sync; it only refreshes.
                Toast.makeText(ApplyClassRecordActivity.this, "退班成功！", Toast.LENGTH_SHORT).show();
                refreshData();
            }
        });
    }

    private void cancelApply(String classId) {
        classApi.revokeJoinClass(classId, new StuHttpManager.ActionCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(context,"撤销申请成功！", Toast.LENGTH_SHORT).show();
                if (context == null) return;
                // After the server revokes the join, the locally stored apply status for this user
                // and class is reset before the list reloads.
                new DataSyncHelper(context).resetClassApplyStatus(String.valueOf(MyApplication.getUserId()), classId, new DataSyncHelper.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        if (context != null) {
                            refreshData();
                        }
                    }
                    @Override
                    public void onFailure() {
                        refreshData();
                    }
                });
            }
        });
    }


    private void cancelPendingApply(String id) {
        classApi.cancelOutsideClassApply(id, new StuHttpManager.OperationCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                Toast.makeText(ApplyClassRecordActivity.this,errorMessage,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(ApplyClassRecordActivity.this, "撤销申请成功！", Toast.LENGTH_SHORT).show();
                refreshData();
            }
        });
    }


    // Groups entries by apply time, newest group first, each group preceded by a header item
    private void rebuildList() {
        groupedInfos = groupByApplyTime(allInfos);
        classInfoList.clear();
        // The map entries are copied into a list because a HashMap has no order of its own to
        // sort.
        List<Map.Entry<String, List<ClassInfo>>> list2 = new ArrayList<>(groupedInfos.entrySet());
        Collections.sort(list2, new Comparator<Map.Entry<String, List<ClassInfo>>>() {
            @Override
            public int compare(Map.Entry<String, List<ClassInfo>> o1, Map.Entry<String, List<ClassInfo>> o2) {
                // Keys are compared as strings in reverse order, so "9" comes before "10" because
                // '9' > '1', whatever their numeric size.
                return o2.getKey().compareTo(o1.getKey());
            }
        });
        for (Map.Entry<String, List<ClassInfo>> entry : list2) {
            // Each header is a kind-3 ClassInfo whose bean carries only the group key, followed
            // directly by that group's entries.
            ClassApplyBean bean = new ClassApplyBean(entry.getKey());
            ClassInfo classInfo = new ClassInfo(bean, 3);
            classInfoList.add(classInfo);
            classInfoList.addAll(entry.getValue());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void onApplyAction(int position, int postion2, int classType, int classId) {
        // Only kinds 1 and 2 open a dialog; header taps or any other kind are ignored.
        if (classType == 1) {
            showConfirmDialog(classType, position, String.valueOf(classId));
        } else if (classType == 2) {
            showConfirmDialog(classType, position, String.valueOf(classId));
        }
    }

    /**
     * The dialog text depends only on classType, but the confirm action also uses position to pick
     * among four requests.
     */
    public void showConfirmDialog(int classType, int position, String classId) {
        if (context == null) return;
        String title;
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        if (classType == 1) {
            spannableString.append("请确认是否选择撤销加班申请！");
            title = "撤销加班";
        } else {
            spannableString.append("退班后原有收到的作业数据可能会丢失，\n请确认是否选择退班！");
            title = "申请退出";
        }
        MessageDialogBuilder sureDialog = new MessageDialogBuilder(context);
        sureDialog.setTitle(title);
        sureDialog.setMessage(spannableString);
        sureDialog.setFirstText(context.getResources().getString(R.string.cancel_quit));
        sureDialog.setSecondText(context.getResources().getString(R.string.sure_quit));
        sureDialog.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {
                // For kind 1, a position of 1 revokes a normal join through revokeJoinClass, and
                // any other position cancels an outside application.
                if (classType == 1) {
                    if (position == 1) {
                        cancelApply(classId);
                    } else {
                        cancelPendingApply(classId);
                    }
                } else {
                    if (position == 1) {
                        // For kind 2, a position of 1 sends status 4 through leaveClass; any other
                        // position leaves the outside class.
                        updateApplyStatus(4, classId);
                    } else {
                        quitClass(classId);
                    }
                }
            }
        });
        sureDialog.build();
        // The field keeps a reference to the latest dialog, and each call replaces it with a new
        // instance.
        dialog = sureDialog;
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
