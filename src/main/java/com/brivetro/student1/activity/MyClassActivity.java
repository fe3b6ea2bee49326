/*
 * Shows the student's classes and drives the join, revoke, quit and cancel flows for them.
 * reloadClasses empties the list and starts two independent requests, one for the user's own class
 * and one for outside-class applications; each reply appends its entries and refreshes the view. A
 * class action goes from the adapter or the popup through handleAction, then an optional phone
 * check, then showConfirmDialog, and ends in one of four network calls, most of which reload the
 * list afterwards. The fields SStatus and isAlreadyClass carry results between callbacks, so
 * leaving a class can be followed by resubmitting a pending join request.
 */
package com.brivetro.student1.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ClassApplyBean;
import com.brivetro.student1.entity.ClassInfo;
import com.brivetro.student1.entity.ClassOutsideBean;
import com.brivetro.student1.entity.JoinClassBean;
import com.brivetro.student1.entity.LeaveClassBean;
import com.brivetro.student1.entity.UserLineInfoBean;
import com.brivetro.student1.utils.DataSyncHelper;
import com.brivetro.student1.utils.PhoneManager;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.ClassInfoDao;
import com.brivetro.student1.view.BindPhoneDialog;
import com.brivetro.student1.view.ClassJoinDialog;
import com.brivetro.student1.view.VerifyCodeDialog;

import app.adapter.ClassApplyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的班级页面
 */
public class MyClassActivity extends ActivityManager implements View.OnClickListener, ClassApplyAdapter.OnApplyActionListener {

    private  static  final  String  TAG=MyClassActivity.class.getName();
    private ImageView ivBack;
    private TextView addbut;
    private TextView  applybut;
    private TextView tvClassCount;
    /**
     * Package-private so RetryCallback can show toasts on this activity. It is set to this in
     * onCreate before any dialog or request is built with it.
     */
    Context context;
    private RecyclerView classAdapterRecyclerView;
    private LinearLayout layoutEmptyClass;

    private ClassApplyAdapter classAdapter;
    /**
     * Supplies the grade and class name that showAlreadyInClassDialog appends to the school name.
     */
    private ClassInfoDao schoolNameProvider;

    /**
     * Created on the first showPopMenu call and reused on later calls.
     */
    private PopupWindow applyClassBut;
    /**
     * Backs the RecyclerView and is passed to ClassApplyAdapter in initData. reloadClasses clears
     * it and the two load callbacks append to it, so every change is followed by
     * notifyDataSetChanged and updateClassListView.
     */
    private List<ClassInfo> classes = new ArrayList<>();
    private TextView newClass;
    private StuHttpManager classApi;
    /**
     * Status of the first ts_class_apply entry from the last join or leave reply. When it is 1,
     * loadUserClass shows the new-apply marker.
     */
    private  int SStatus;
    /**
     * Shared by handleClassAction, which registers its listeners on each call, and by cancelApply,
     * which submits its join request.
     */
    private  ClassJoinDialog joinDialog;
    /**
     * Package-private because LoginCheckCallback and RetryCallback show it and dismiss it.
     */
    VerifyCodeDialog verifyCodeDialog;
    private  BindPhoneDialog tipDialog;
    private ProgressDialog progressDialog;

    /**
     * Set by the join dialog's confirm listener and cleared by join results and errors. When true,
     * a leave in cancelApply whose local save succeeds is followed by
     * joinDialog.submitJoinRequest.
     */
    private  boolean  isAlreadyClass=false;


    /**
     * Holds the ClassInfo that loadUserClass built last. It is the target of the first popup item
     * and of showAlreadyInClassDialog, which needs it to be non-null.
     */
    private ClassInfo myclass;
    /**
     * Needs no extras, because initData fetches all class data itself.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyClassActivity.class);
        context.startActivity(intent);
    }

    /**
     * The empty layout shows only when there are zero entries, and the count shows only for two or
     * more. For example, three entries show " (3)", while one entry hides the count.
     */
    private void updateClassListView() {
            if(classes.size()==0){
                layoutEmptyClass.setVisibility(View.VISIBLE);
            }
            else{
                layoutEmptyClass.setVisibility(View.GONE);
            }
            if(classes.size()>1){
                tvClassCount.setText(" ("+classes.size()+")");
                tvClassCount.setVisibility(View.VISIBLE);
            }
            else {
                tvClassCount.setVisibility(View.GONE);
            }

    }

    /**
     * Fetches outside-class applications. Each agreed application is appended as a ClassInfo
     * tagged 2. Pending applications and refusals are not listed; they only switch on the
     * new-apply marker.
     */
    private void loadPendingClasses() {

        classApi.fetchOutsideClassApply(new StuHttpManager.ClassOutsideCallback() {
            @Override
            public void onSuccess(ClassOutsideBean response) {
                if (response != null) {
                    List<ClassApplyBean> classAgreeInfo = response.getAgrees();

                    if(response.getApplys().size()>0||response.getRefuses().size()>0)
                    newClass.setVisibility(View.VISIBLE);
                    for (ClassApplyBean agreeData : classAgreeInfo) {
                        classes.add(new ClassInfo(agreeData, 2));
                    }


                }

                // Also runs for a null response, so the view reflects entries that the parallel
                // loadUserClass call may already have added.
                classAdapter.notifyDataSetChanged();
                updateClassListView();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Nothing is appended on failure, but the view is still refreshed so the empty
                // state matches whatever the other request added.
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();

                classAdapter.notifyDataSetChanged();
                updateClassListView();
            }
        });
    }

    /**
     * Fetches the user's own class, copies its fields into a ClassApplyBean and wraps it in
     * myclass as a ClassInfo tagged 1.
     */
    private void loadUserClass() {
        classApi.getUserOnlineInfo(new StuHttpManager.UserLineInfoCallback() {

            @Override
            public void onSuccess(UserLineInfoBean response) {
                if (response!=null) {
                    UserLineInfoBean.UserClass userClass = response.getUserClass();

                    if (userClass!=null) {
                        // Integer.valueOf and parseInt throw on a non-numeric teacher id, status
                        // or refuse type. The catch then skips the remaining steps, so myclass
                        // keeps its earlier value and nothing is added to the list.
                        try {
                            ClassApplyBean classData = new ClassApplyBean();
                        classData.setApply_time(userClass.getApplyTime());
                            classData.setTeacher_id(Integer.valueOf(userClass.getTeacherId()));
                            classData.setSchool_name(userClass.getSname());
                                classData.setClass_name(userClass.getCname());
                            classData.setStatus(Integer.valueOf(userClass.getApplyStatus()));
                            classData.setStu_num(userClass.getStuNum());
                            classData.setOnline_class_id(userClass.getOnline_class_id());
                            if(userClass.getRefuse_reason()!=null){
                            classData.setRefuse_reason(userClass.getRefuse_reason());}
                        if(userClass.getRefuse_type()!=null){
                            classData.setRefuse_type(Integer.parseInt(userClass.getRefuse_type()));
                        }

                            myclass = new ClassInfo(classData, 1);
                            // myclass is stored for the popup whatever its status, but only
                            // statuses 2, 4 and 6 put it in the visible list.
                            if(classData.getStatus()==2||classData.getStatus()==4||classData.getStatus()==6)
                            classes.add(myclass);
                            // SStatus comes from the last join or leave reply in this activity,
                            // not from this response.
                            if (SStatus==1)
                            newClass.setVisibility(View.VISIBLE);//申请状态



                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }


                }
                // Placed after the try block, so the empty state is updated even when parsing
                // fails.
                classAdapter.notifyDataSetChanged();
                updateClassListView();

            }

            @Override
            public void onError(String errorMessage) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();


                classAdapter.notifyDataSetChanged();
                updateClassListView();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_class);
        context =this;
        // initView must run before initData, because initData binds the adapter to the
        // RecyclerView and starts requests whose callbacks use the found views.
        initView();
        initData();
        addListener();

    }



    /**
     * Shows the add-class menu below addbut; the dismiss listener undoes the dimming set at the
     * end of this method. The first item opens the join dialog for myclass with kind 0, and the
     * second opens it with no class and kind 1.
     */
    private void showPopMenu() {

        View contentView = LayoutInflater.from(MyClassActivity.this).inflate(R.layout.menu_popup_layout_mirror, null);
        TextView textView = contentView.findViewById(R.id.tv_mirror);
        TextView textView2 = contentView.findViewById(R.id.tv_no_mirror);
        if (applyClassBut == null) {
            applyClassBut = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
                @Override
                public void showAsDropDown(View anchor) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        Rect rect = new Rect();
                        anchor.getGlobalVisibleRect(rect);
                    }
                    super.showAsDropDown(anchor);
                }
            };
            applyClassBut.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            applyClassBut.setOutsideTouchable(true);

            applyClassBut.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    backgroundAlpha(1f);

                }
            });

        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyClassBut.dismiss();
                handleClassAction(myclass,0);
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyClassBut.dismiss();
                handleClassAction(null,1);
            }
        });
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Shifts the popup left by half the button width and 10 px down. For example, a 200 px
        // wide button gives an x offset of -100.
        int offsetX = addbut.getWidth() / 2;
        applyClassBut.showAsDropDown(addbut, -offsetX, 10);
        backgroundAlpha(0.5f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A ProgressDialog that is still showing when its activity is destroyed leaks its window,
        // so it is closed here.
        dismissProgressDialog();

    }
    private void addListener() {
        ivBack.setOnClickListener(this);
        addbut.setOnClickListener(this);
        applybut.setOnClickListener(this);
    }

    /**
     * Builds the dialogs, the HTTP helper and the DAO with context, then binds the adapter to
     * classes. classAdapter must exist before reloadClasses starts, because its callbacks call
     * notifyDataSetChanged on it.
     */
    private void initData() {
        joinDialog =new ClassJoinDialog(context,R.style.MyDialog);
        classApi=new StuHttpManager(context);
        verifyCodeDialog=new VerifyCodeDialog(context,R.style.MyDialog);

        tipDialog=new BindPhoneDialog(context,R.style.MyDialog);
        schoolNameProvider = new ClassInfoDao(context);
        // 绑定数据适配器

        classAdapter = new ClassApplyAdapter(context, classes, this);

        classAdapterRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        classAdapterRecyclerView.setAdapter(classAdapter);

        reloadClasses();
        initProgressDialog();



    }
    // 初始化进度对话框
    private void initProgressDialog() {
        // Neither back nor an outside touch cancels it, so only code can close it once shown.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("数据加载中...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        ivBack = findViewById(R.id.btn_back);
        addbut = findViewById(R.id.btn_add_class);
        tvClassCount = findViewById(R.id.tv_class_count);
        applybut = findViewById(R.id.tv_apply_record);
        newClass=findViewById(R.id.iv_new_apply);
        classAdapterRecyclerView = findViewById(R.id.rv_my_class);
        layoutEmptyClass = findViewById(R.id.layout_empty_class);
    }

    /**
     * The two requests are independent, and their callbacks may arrive in either order. The order
     * of entries in the list therefore follows response order.
     */
    private void reloadClasses() {
        // Clearing first keeps the two callbacks from appending duplicates of entries from an
        // earlier load.
        classes.clear();

        loadUserClass();
        loadPendingClasses();

    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens the join dialog for classInfo with the given kind and installs three listeners: one
     * for join results, one for revoke results and one for the already-in-class confirmation.
     */
    public void handleClassAction(ClassInfo classInfo, int kind) {

        joinDialog.showDialog(classInfo,kind,joinDialog);
        joinDialog.setJoinListener(new ClassJoinDialog.JoinResultListener() {
            @Override
            public void onJoined(int applyState, JoinClassBean response) {
                if (context == null) return;
                // For applyState 0, the reply is saved locally and its first apply status goes
                // into SStatus, and the dialog closes once the save ends, successful or not. Any
                // other state reloads the list and closes the dialog straight away.
                if (applyState==0) {

                    // A finished join clears the flag, so a later leave does not resubmit a join
                    // request.
                    isAlreadyClass=false;
                    if (response.getTs_class_apply() != null && response.getTs_class_apply().size()>0) {
                        SStatus=response.getTs_class_apply().get(0).getStatus();
                    }
                    new DataSyncHelper(context).saveJoinClass(response, new DataSyncHelper.ResultCallback() {
                        @Override
                        public void onSuccess() {
                            if (context == null) return;

                            // 仅在UI操作时检查上下文
                            if (joinDialog != null && joinDialog.isShowing()) {
                                joinDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (joinDialog != null && joinDialog.isShowing()) {
                                joinDialog.dismiss();
                            }
                        }
                    });

                } else {
                    reloadClasses();
                    if (joinDialog != null && joinDialog.isShowing()) {
                        joinDialog.dismiss();
                    }
            }
            }

            @Override
            public void onError(int code, String message) {
                // Clearing the flag here means a failed join never triggers a resubmit after a
                // leave. The toast is skipped when the message is empty.
                isAlreadyClass=false;
                if (!TextUtils.isEmpty(message)&& context != null){

                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 撤销回调
        joinDialog.setRevokeListener(new ClassJoinDialog.RevokeListener() {
            @Override
            public void onSuccess() {

                if (context == null) return;
                // Resets the locally stored apply record for this user and the teacher id of
                // classInfo before the list is reloaded.
                new DataSyncHelper(context).resetClassApplyStatus(
                        String.valueOf(MyApplication.getUserId()),
                        String.valueOf(classInfo.getBean().getTeacher_id()),
                        new DataSyncHelper.ResultCallback() {
                            @Override
                            public void onSuccess() {
                                if (context != null) reloadClasses();
                            }

                            @Override
                            public void onFailure() {
                                reloadClasses(); // 无论同步是否成功都刷新界面
                            }
                        });
            }
        });
        // The answer is stored in isAlreadyClass, and the leave-first dialog is shown either way.
        // Only a true answer makes cancelApply resubmit the join request after leaving.
        joinDialog.setConfirmListener(new ClassJoinDialog.ConfirmListener() {
            @Override
            public void onConfirm(boolean select) {
                if (select) {
                    isAlreadyClass = true;
                } else {
                    isAlreadyClass = false;
                }
                showAlreadyInClassDialog();
            }
        });


    }
    /**
     * Warns that joining a new class leaves the current one, which it names as myclass's school
     * name plus the DAO's grade and class name. OK runs handleAction(2, 1, teacher id), which
     * leads through the phone check and the confirm dialog to cancelApply with that teacher id.
     */
    private void  showAlreadyInClassDialog(){

        String SchoolClassName=myclass.getBean().getSchool_name()+schoolNameProvider.getGradeClassName();
        String teacher_id=myclass.getBean().getTeacher_id()+"";
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog,null);//定义布局
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);//显示布局
        dialog.setCanceledOnTouchOutside(false);
        // Not cancellable, so only the two buttons close it.
        dialog.setCancelable(false);
        TextView messageText = dialogView.findViewById(R.id.message_text);
        TextView cancelButton = dialogView.findViewById(R.id.cancel_button);
        TextView okButton = dialogView.findViewById(R.id.ok_button);
        messageText.setText(Html.fromHtml(
                "<font color=\"#333333\">您当前已在班，申请加入新班级将自动退出</font>" +
                        "<font color=\"#0FA2FF\">" + SchoolClassName + "</font>" +
                        "<font color=\"#333333\">，确认申请？</font>"
        ));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();


            }
        });

        // 设置确定按钮点击事件
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                handleAction(2,1,teacher_id);


            }
        });
        dialog.show();
    }
    /**
     * action 1 is a revoke and any other value is a quit; kind then picks the call. For action 1,
     * kind 1 runs withdrawJoinApply and any other kind runs withdrawApply. Otherwise, kind 1 runs
     * cancelApply and any other kind runs quitClass. For example, handleAction(2, 1, id) ends in
     * cancelApply(id).
     */
    public void showConfirmDialog( int action,int kind,String classId) {

            //加载一个弹窗，是否确定退号、撤销

        if (context == null) return;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String title;

        if (action == 1) {
             title="撤销加班";
            ssb.append("请确认是否选择撤销加班申请！");
        } else {

            title="申请退出";
            ssb.append("退班后原有收到的作业数据可能会丢失，请确认是否选择退班！");
        }

        Dialog dialog = new Dialog(context, R.style.MyDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_dialog,null);//定义布局
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);//显示布局
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView titleText = dialogView.findViewById(R.id.title);
        TextView messageText = dialogView.findViewById(R.id.message_text);
        TextView cancelButton = dialogView.findViewById(R.id.cancel_button);
        TextView okButton = dialogView.findViewById(R.id.ok_button);
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
        messageText.setText(ssb);
        cancelButton.setText("取消");
        okButton.setText("确定");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();


            }
        });

        // 设置确定按钮点击事件
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (action == 1) {
                    if (kind == 1)

                        withdrawJoinApply(classId);
                    else
                        withdrawApply(classId);
                } else {
                    if (kind == 1)
                        cancelApply(classId);
                    else
                        quitClass(classId);
                }

            }
        });
        dialog.show();
    }

    /**
     * 判断是否绑定手机号
     * @param kind  退班还是撤回
     * @param inClass  是否为内部班级
     * @param classId 班级id
     */
    public void handleAction( int kind,int inClass, String classId) {

        // kind 1 goes straight to the confirm dialog without a phone check. Other kinds need a
        // bound phone, which is verified through LoginCheckCallback; without one, only the bind
        // prompt appears. This method's kind becomes showConfirmDialog's action, and inClass
        // becomes its kind.
        if (kind==1){
            showConfirmDialog(kind,inClass,String.valueOf(classId));
        }

        else {
            if (PhoneManager.isPhoneBound()) {
                new PhoneManager( context)
                        .verifyPhone(new LoginCheckCallback(this, kind,inClass, classId));
            }
            else{
                tipDialog.showBindPrompt(tipDialog);
            }
        }


    }

    /**
     * Leaves an outside class by id. Only a successful reply reloads the list; an error just shows
     * the server message.
     */
    private void quitClass(String id) {
        classApi.leaveOutsideClass(id, new StuHttpManager.ActionResultCallback() {
            @Override
            public void onError(int code, String message) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(context, "退班成功！", Toast.LENGTH_SHORT).show();
                reloadClasses();
            }
        });
    }



    /**
     * Cancels an outside-class application by id, with the same toast-then-reload handling as
     * quitClass.
     */
    private void withdrawApply(String id) {
        classApi.cancelOutsideClassApply(id, new StuHttpManager.OperationCallback() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(context, "撤销申请成功！", Toast.LENGTH_SHORT).show();
                reloadClasses();

            }
            });

    }

    /**
     * Revokes a join application on the server, then resets the local apply record for this user
     * and id. The list is reloaded after the local step, whether it succeeds or fails.
     */
    private void withdrawJoinApply(String id) {
        classApi.revokeJoinClass(id, new StuHttpManager.ActionCallback(){

            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(context, "撤销申请成功！", Toast.LENGTH_SHORT).show();
                if (context == null) return;

                new DataSyncHelper(context).resetClassApplyStatus(
                        String.valueOf(MyApplication.getUserId()),
                        id,
                        new DataSyncHelper.ResultCallback() {
                            @Override
                            public void onSuccess() {
                                if (context != null) reloadClasses();
                            }

                            @Override
                            public void onFailure() {
                                reloadClasses(); // 无论同步是否成功都刷新界面
                            }
                        });

            }
        });

    }
    /**
     * Leaves the current class by sending status 4 with the teacher id and user id. On success it
     * stores the first returned apply status in SStatus and saves the reply locally. Only after
     * that save succeeds does it reload the list and, if isAlreadyClass is set, submit the pending
     * join request; a failed save does nothing further.
     */
    private void cancelApply(String teacherId) {
        Map<String, String> applyData = new HashMap<>();
        applyData.put("teacher_id", teacherId);
        applyData.put("user_id", String.valueOf(MyApplication.getUserId()));
        applyData.put("status", String.valueOf(4));
        classApi.leaveClass(String.valueOf(MyApplication.getUserId()), applyData, new StuHttpManager.LeaveClassCallback() {

            @Override
            public void OnHttpError(String error) {

                if (context == null) return;
                Toast.makeText(context, error, Toast.LENGTH_LONG).show();

            }


            @Override
            public void onSuccess(LeaveClassBean response) {

                if (context == null) return;
                if (response.getTs_class_apply() != null && response.getTs_class_apply().size() > 0) {
                    SStatus=response.getTs_class_apply().get(0).getStatus();
                }

                // 本地数据同步
                new DataSyncHelper(context).saveLeaveClass(response, new DataSyncHelper.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        if (context != null) {
                            reloadClasses();
                            if (isAlreadyClass) {
                                joinDialog.submitJoinRequest();
                            }
                        }

                    }

                    @Override
                    public void onFailure() {
                    }
                });

            }


        });
    }

    // 背景透明设置
    public void backgroundAlpha(float bgAlpha) {
        // Sets the window alpha to bgAlpha and adds FLAG_DIM_BEHIND for any value other than
        // exactly 1. For example, 0.5 dims the page behind the popup and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);


    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_add_class) {
             showPopMenu();


        } else if (id == R.id.tv_apply_record) {
           // The new-apply marker is cleared as soon as the record page opens.
           newClass.setVisibility(View.GONE);
            startActivity(new Intent(this, ApplyClassRecordActivity.class));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return from another activity, such as the apply record page, the list is reloaded so
        // changes made there appear.
        reloadClasses();
    }

    @Override
    public void onApplyAction(int kind, int inclass, int reASs, int classId) {

        // reASs 1 or 2 is passed to handleAction as its kind, and this kind becomes the inner or
        // outer flag; any other reASs value is ignored.
        Log.i(TAG, "onItemClick: 退撤"+reASs);
        Log.i(TAG, "onItemClick: 内外"+kind);
        if (reASs==1){
            Log.i(TAG, "onItemClick:申请id "+classId);
            handleAction(reASs,kind,String.valueOf(classId));}
        else {
            if (reASs==2){
                Log.i(TAG, "onItemClick:申请id "+classId);
                handleAction(reASs,kind,String.valueOf(classId));}
        }

    }
}
