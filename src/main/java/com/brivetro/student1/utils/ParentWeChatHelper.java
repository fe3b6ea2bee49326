/*
 * Lazily creates a shared helper that asks the server whether the student has a parent bound and,
 * when needed, shows a dialog leading to the parent-binding screen. checkParentBound passes the
 * boolean result to a listener or shows the error text as a toast. showBindDialog configures a
 * MessageDialogBuilder, then builds and shows it. The two calls are independent, so callers decide
 * from the result whether to show the dialog.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.brivetro.student1.activity.BindParentsWeChatActivity;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MessageDialogBuilder;

public class ParentWeChatHelper {
    
    private static ParentWeChatHelper instance;
    
    /**
     * The second null test inside the lock stops a thread that waited on the lock from creating a
     * second instance.
     */
    public static ParentWeChatHelper getInstance () {
        if (instance == null) {
            synchronized (ParentWeChatHelper.class) {
                if (instance == null) {
                    instance = new ParentWeChatHelper();
                }
            }
        }
        return instance;
    }
    
    public void checkParentBound(final Context context, final BindResultListener listener) {
        new StuHttpManager(context)
                .fetchFamilyChildren(new StuHttpManager.ErrorBooleanSuccessCallback() {
                    @Override
                    public void onFamilyResult(boolean result) {
                        if (listener != null) {
                            listener.onResult(result);
                        }
                    }
    
                    @Override
                    public void onFamilyFailed(int errorCode, String errMessage) {
                        // On failure the listener is never called, so a caller waiting on it gets
                        // no result; the user only sees the server message.
                        Toast.makeText(context, errMessage, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    
    public void showBindDialog (final Context context) {
        MessageDialogBuilder builder = new MessageDialogBuilder(context);
        builder.setMessageHeight(114);
        builder.setMessageGravity(Gravity.CENTER_VERTICAL);
        builder.setMessage("使用该功能需要绑定家长微信，快绑定家长微信吧！");
        builder.setPaddingLeft(40);
        builder.setPaddingRight(40);
        builder.setSecondText("绑定家长微信");
        builder.setSecondListener(new ActionCallback() {
                    @Override
                    public void onAction() {
                        context.startActivity(new Intent(context, BindParentsWeChatActivity.class));
                    }
                });
        builder.setFirstText("我知道了");
        builder.build();
        builder.show();
    }
    
    public interface BindResultListener {
        void onResult(boolean result);
    }
}
