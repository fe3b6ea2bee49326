/*
 * Lets a student look up a class by code and then apply to join it or revoke a pending
 * application; in a nonzero mode it uses the outside-teacher lookup and join calls of
 * StuHttpManager instead. showDialog sets the layout, finds the views and shows the dialog.
 * refreshButtons then picks the apply or revoke state from the ClassInfo status, and bindListeners
 * wires the controls. The search button calls queryClass, and a successful query sets codeVerified
 * and classCode. handleAction acts only while codeVerified holds, and any edit to the code field
 * clears it. Results go back to the caller through the join, confirm and revoke listeners.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ClassInfo;
import com.brivetro.student1.entity.JoinClassBean;
import com.brivetro.student1.utils.KeyboardUtils;
import com.brivetro.student1.utils.StuHttpManager;

import java.util.HashMap;
import java.util.Map;

public class ClassJoinDialog extends Dialog {
    /**
     * Supplies the current class's status and teacher id to refreshButtons and handleAction, so
     * showDialog must set it before either runs.
     */
    private ClassInfo classInfo;
    /**
     * 0 selects the queryTeacher, joinClass and revoke flow with status handling. Any other value
     * uses the outside-teacher lookup and join, and refreshButtons then does nothing.
     */
    private int mode = 0;
    private EditText codeInput;
    private TextView actionButton, searchButton, hintText, descriptionText;
    private StuHttpManager api;
    private Context context;
    private RelativeLayout infoLayout, applyLayout, cancelLayout;
    private TextView classCodeText;

    /**
     * True only between a successful queryClass and the next edit, failed query or revoke;
     * handleAction refuses to act while it is false.
     */
    private boolean codeVerified = false;
    private ImageView closeButton;
    /**
     * classCode comes from the first token of a query result and is sent as the teacher id on
     * join, revoke and outside join; teacherName holds the second token.
     */
    private String classCode, teacherName;
    /**
     * Copied from classInfo in refreshButtons. 1 means a pending application and offers revoke; 2,
     * 4 and 6 route to the confirm listener; anything else submits a new request. It is reset to 0
     * after a revoke.
     */
    private int status = 0;

    public ClassJoinDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        api = new StuHttpManager(context);
    }

    // 提交申请 加入班级
    private void applyToClass(String teacherid) {
        // Outside-mode join. On success the listener gets the mode and a null bean, since this
        // call yields no JoinClassBean; with no listener set, the result is dropped.
        api.joinOutsideClass(teacherid, new StuHttpManager.JoinClassCallback2() {
            @Override
            public void onSuccess() {
                if (null != joinListener)
                    joinListener.onJoined(mode, null);
            }

            @Override
            public void onError(int code, String msg) {
                if (null != joinListener)
                    joinListener.onError(code, msg);
            }

        });
    }

    private void handleAction() {
        // A query must come first, because classCode is set only by a successful queryClass.
        if (!codeVerified) {
            Toast.makeText(context, "请先查询班级码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mode == 0) {
            if (status == 1) {
                // 撤销申请
                cancelApply(classCode);
            } else if (status == 2 || status == 4 || status == 6) {
                // Compares the queried code with the teacher id of the class in classInfo; a match
                // shows the already-in-class toast instead of going further.
                boolean isCurrentTeacher = classCode.equals("" + classInfo.getBean().getTeacher_id());
                if (!isCurrentTeacher) {
                    // A different class is handed to the caller as onConfirm(true), leaving the
                    // decision to it; nothing is sent from here.
                    if (confirmListener != null) {
                        confirmListener.onConfirm(true);
                    }
                } else {
                    Toast.makeText(context, "您当前已在此班级！", Toast.LENGTH_LONG).show();
                }
            } else {
                // 加入班级申请
                submitJoinRequest();
            }
        } else {
            // Nonzero mode skips all status checks and joins directly with the queried code.
            applyToClass(classCode);
        }
    }

    // 撤销申请
    private void cancelApply(String classCode) {
        // Revokes the pending application for the given code. On success the dialog returns to its
        // apply state without closing.
        api.revokeJoinClass(classCode, new StuHttpManager.ActionCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "撤销申请成功！", Toast.LENGTH_SHORT).show();
                cancelLayout.setVisibility(View.GONE);
                applyLayout.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.GONE);
                actionButton.setText("申请加入");
                // Clearing codeVerified forces a new query before the next apply, since the info
                // on screen belonged to the revoked request.
                codeVerified = false;
                updateActionButtonBackground();
                status = 0;
                // Writing 0 back into classInfo's bean keeps a later refreshButtons on this info
                // from showing the revoke state again.
                classInfo.getBean().setStatus(status);
                mode = 0;
                if (null != revokeListener)
                    revokeListener.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the layout and state stay as they were; only the server message is
                // shown.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 查询班级
    private void queryClass(String code) {
        // Both branches parse the result the same way and differ only in the endpoint; mode 0 also
        // sends the current user id.
        if (mode == 0) {
            api.queryTeacher(String.valueOf(MyApplication.getUserId()), code,
                    new StuHttpManager.HttpErrorMessageCallback() {
                        @Override
                        public void onSuccess(String result) {
                            Log.e("msg", "result = " + result);
                            codeVerified = true;
                            hintText.setVisibility(View.GONE);
                            infoLayout.setVisibility(View.VISIBLE);
                            updateActionButtonBackground();
                            // The result is split on whitespace into the numeric code and then the
                            // teacher name. Example: "1234 T more" gives classCode "1234" and
                            // teacherName "T". parseInt drops leading zeros. If the text starts
                            // with whitespace, s[0] is empty and the previous classCode is kept.
                            String[] s = result.split("\\s+");
                            if (!TextUtils.isEmpty(s[0])) {
                                classCode = "" + Integer.parseInt(s[0]);
                            }
                            teacherName = s[1];
                            classCodeText.setText("班级码 " + classCode);
                            // Removing the code text leaves the rest as the description; in the
                            // example above that is " T more".
                            result = result.replace(classCode, "");
                            descriptionText.setText(result);
                        }

                        @Override
                        public void OnHttpError(String msg) {
                            // A failed lookup shows the hint and hides the info, so handleAction
                            // will refuse to act.
                            codeVerified = false;
                            hintText.setVisibility(View.VISIBLE);
                            infoLayout.setVisibility(View.GONE);
                            updateActionButtonBackground();
                        }
                    });
        } else {
            api.loadOutsideTeacherInfo(code, new StuHttpManager.StringResultCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.e("msg", "result = " + result);
                    codeVerified = true;
                    hintText.setVisibility(View.GONE);
                    infoLayout.setVisibility(View.VISIBLE);
                    updateActionButtonBackground();
                    // Same parsing as in the mode 0 branch above.
                    String[] s = result.split("\\s+");
                    if (!TextUtils.isEmpty(s[0])) {
                        classCode = "" + Integer.parseInt(s[0]);
                    }
                    teacherName = s[1];
                    classCodeText.setText("班级码 " + classCode);
                    result = result.replace(classCode, "");
                    descriptionText.setText(result);
                }

                @Override
                public void onError(int code, String msg) {
                    codeVerified = false;
                    hintText.setVisibility(View.VISIBLE);
                    infoLayout.setVisibility(View.GONE);
                    updateActionButtonBackground();
                }
            });
        }
    }

    /**
     * dialog2 is the dialog that the close button dismisses; showDialog passes the instance it has
     * just shown.
     */
    private void bindListeners(ClassJoinDialog dialog2) {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(v);
                handleAction();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding whitespace is trimmed, but an empty code is still passed to
                // queryClass.
                String input = codeInput.getText().toString().trim();
                queryClass(input);
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, even one that restores the same code, invalidates the last query, so
                // handleAction never uses a classCode that may no longer match the field.
                codeVerified = false;
                updateActionButtonBackground();
                hintText.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
    }

    /**
     * Only the drawable changes. The button stays clickable, and handleAction checks codeVerified
     * itself.
     */
    private void updateActionButtonBackground() {
        if (codeVerified) {
            actionButton.setBackgroundResource(R.drawable.shape_join_class_yes);
        } else {
            actionButton.setBackgroundResource(R.drawable.shape_join_class_no);
        }
    }

    /**
     * All three listeners are optional; each use checks for null first.
     */
    private JoinResultListener joinListener;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirm(boolean confirm);
    }

    public interface JoinResultListener {
        /**
         * beans is the server's JoinClassBean in mode 0 and null for outside joins.
         */
        void onJoined(int mode, JoinClassBean beans);

        void onError(int code, String msg);
    }

    public void setJoinListener(JoinResultListener listener) {
        this.joinListener = listener;
    }

    private RevokeListener revokeListener;

    public void setRevokeListener(RevokeListener listener) {
        this.revokeListener = listener;
    }

    public interface RevokeListener {
        void onSuccess();
    }

    /**
     * Sets the content view and flags on classJoinDialog but finds views through this instance. It
     * then shows the dialog, sets the buttons from status and wires the listeners. The views must
     * be assigned before refreshButtons, because it changes their visibility and may start a
     * query.
     */
    public ClassJoinDialog showDialog(ClassInfo info, int mode, ClassJoinDialog classJoinDialog) {
        classJoinDialog.setContentView(R.layout.class_join_dialog);
        // Neither outside touches nor back close it. It closes through the close button, or
        // through dismiss after a join with no listener set.
        classJoinDialog.setCanceledOnTouchOutside(false);
        classJoinDialog.setCancelable(false);
        this.mode = mode;
        this.classInfo = info;
        classJoinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        LinearLayout dialogLayout = findViewById(R.id.dialog_root_layout);
        closeButton = findViewById(R.id.close_button);
        codeInput = findViewById(R.id.code_input);
        searchButton = findViewById(R.id.search_button);
        hintText = findViewById(R.id.hint_text);
        infoLayout = findViewById(R.id.info_layout);
        classCodeText = findViewById(R.id.class_code_text);
        descriptionText = findViewById(R.id.description_text);
        actionButton = findViewById(R.id.apply_button);
        applyLayout = findViewById(R.id.relativeLayout);
        cancelLayout = findViewById(R.id.relativeLayout2);
        classJoinDialog.show();
        refreshButtons();
        bindListeners(classJoinDialog);
        return classJoinDialog;
    }

    private void refreshButtons() {
        // Outside mode has no application status, so no layout or label is changed here.
        if (mode != 0) return;
        // Without classInfo, the current status field is kept; at first it is 0, which selects the
        // apply state.
        if (null != classInfo)
            status = classInfo.getBean().getStatus();
        if (status == 2 || status == 4 || status == 6) {
            applyLayout.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.GONE);
            actionButton.setText("申请加入");
        } else if (status == 1) {// 撤销申请：查询已申请班级的信息
            String tid = classInfo.getBean().getTeacher_id() + "";
            applyLayout.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.VISIBLE);
            // Looking up the pending class by its teacher id fills classCode and sets
            // codeVerified, both of which the revoke in handleAction needs.
            queryClass(tid);
            actionButton.setText("撤销申请");
        } else {// 默认加入班级申请
            applyLayout.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.GONE);
            actionButton.setText("申请加入");
        }
    }

    /**
     * Sends the mode 0 join request for the queried classCode with status "1". Success goes to
     * joinListener; with no listener, the dialog toasts and closes itself. Errors reach only a set
     * listener, always with code 1.
     */
    public void submitJoinRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("teacher_id", classCode);
        map.put("user_id", MyApplication.getUserId() + "");
        map.put("status", 1 + "");
        api.joinClass(String.valueOf(MyApplication.getUserId()), map, new StuHttpManager.JoinClassCallback() {

            @Override
            public void onSuccess(JoinClassBean t) {
                if (joinListener != null) {
                    joinListener.onJoined(mode, t);
                } else {
                    Toast.makeText(context, "申请成功，请等待老师审核", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }

            @Override
            public void OnHttpError(String errorMsg) {
                if (joinListener != null) {
                    joinListener.onError(1, errorMsg);
                }
            }
        });
    }

}
