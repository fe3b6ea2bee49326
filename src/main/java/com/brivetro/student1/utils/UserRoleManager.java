/*
 * Holds the signed-in user's role and notice flags in static fields shared by every instance, and
 * fills them from network calls, a local unread-message count and a version comparison.
 * getInstance builds a new instance whose constructor starts all the checks at once. Most answers
 * arrive later through callbacks or Handler posts, so the static getters return whatever has
 * landed so far, starting from false. getInstanceWithFlag skips the checks, so callers can run
 * checkParent or checkStudent with their own RoleStateCallback. hasAnyFlag folds the flags into
 * one indicator.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.UserBuyInfo;

public class UserRoleManager {

    private StuHttpManager dataManager;
    /**
     * 是否为亲子用户
     */
    public static boolean isParent = false;
    /**
     * Set by checkStudent and read by checkBound together with isParent.
     */
    public static boolean isStudent = false;
    private static boolean needUpdateApk = false;
    private static boolean isBound = false;
    private static boolean isBuyAccount = false;
    private static boolean hasMessage = false;
    private static boolean isMember = false;

    private static final String TAG = "com.brivetro.student1.utils.t4";


    /**
     * The boolean only selects this overload; it creates the data manager and starts no checks.
     */
    private UserRoleManager(Context context, boolean test){
        if(dataManager == null)
            dataManager = new StuHttpManager(context);
    }

    /**
     * Starts each check without waiting for its result, so the flags are not yet final when the
     * constructor returns.
     */
    private UserRoleManager(Context context){
        if(dataManager == null)
            dataManager = new StuHttpManager(context);
        checkBuyAccount();
        initAccountState();
        checkMessage();
        checkNeedUpdate();
        checkMember();
    }

    private void checkMember() {
        String params = "" + MyApplication.getUserId();
        dataManager.modifyPassword(params, new StuHttpManager.HttpErrorNameCallback() {
            @Override
            public void OnHttpError(String s) {
                isMember = false;
            }

            @Override
            public void onSyncSuccess(String response) {
                // An empty response leaves isMember as it was; otherwise only the exact text
                // "true" sets it, and "TRUE" or "1" clear it.
                if(!TextUtils.isEmpty(response)) {
                    if(response.equals("true")) {
                        isMember = true;
                    } else {
                        isMember = false;
                    }
                }
            }
        });
    }

    private void checkNeedUpdate() {
        String newVersion = AppUpdateManager.latestVersion;
        String curVersion = MyApplication.getInstance().getVersionName();
        // Only ever raises the flag; an equal or older latest version leaves needUpdateApk at its
        // previous value, which setNeedUpdateApk can reset.
        if(AppUpdateManager.isVersionNewer(newVersion,curVersion)) {
            needUpdateApk = true;
        }
        Log.i(TAG,"needUpdateApk::::  " + needUpdateApk);
    }

    public static boolean getMember() {
        return isMember;
    }

    /**
     * Each call makes a new instance and reruns every check, which updates the shared static
     * flags.
     */
    public static UserRoleManager getInstance(Context context) {
        return new UserRoleManager(context);
    }

    public static UserRoleManager getInstanceWithFlag(Context context) {
        return new UserRoleManager(context, true);
    }

    public static boolean getParent() {
        return isParent;
    }

    public static boolean getBound() {
        return isBound;
    }

    public static boolean getBuyAccount() { return isBuyAccount;}

    public static boolean getMessage() {
        return hasMessage;
    }

    public static boolean getNeedUpdateApk() { return needUpdateApk; }

    /**
     * 检查是否有新消息,
     * 当消息数量大于0时，设置消息数据为true，反之为false
     */
    private void checkMessage() {
        // The no-argument Handler binds to the calling thread's Looper, so construction must
        // happen on a thread that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MessageDao dao = new MessageDao();
                int num = dao.countUnread();
                Log.i(TAG,"num::::  "+num);
                // Runs 5000 ms after construction and replaces hasMessage with whether the unread
                // count is positive: 0 gives false, 3 gives true.
                if( num > 0)
                    hasMessage = true;
                else
                    hasMessage = false;
                Log.i(TAG,"isMsg::::  "+hasMessage);
            }
        },5000);
    }

    /**
     * 设置绑定状态
     * @param bound
     */
    public static void setBound(boolean bound) {
        isBound = bound;
    }

    public static void setBuyAccount(boolean have) {
        isBuyAccount = have;
    }

    public static void setMessage(boolean message) {
        hasMessage = message;
    }

    public static void setNeedUpdateApk(boolean need) {
        needUpdateApk = need;
    }

    /**
     * 是否存在任一需要提示的状态
     * @return
     */
    public static boolean hasAnyFlag() {
        // Uses the non-short-circuit |, which for booleans gives the same result as || while
        // reading all five flags.
        return (needUpdateApk | isBound | isBuyAccount | hasMessage | isMember);
    }

    private void checkBound() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sets isBound true unless isParent and isStudent are both true when the post
                // runs, 500 ms after initAccountState; a check still in flight contributes its
                // previous value.
                if(!(isParent && isStudent)) {
                    isBound = true;
                } else {
                    isBound = false;
                }
                Log.i(TAG,"isBound:::: "+isBound);
            }
        },500);

    }

    private void initAccountState() {
        checkParent(null);
        checkStudent(null);
        checkBound();
    }

    private void checkBuyAccount() {
        dataManager.fetchUserBuyInfo(new StuHttpManager.UserBuyInfoCallback() {
            @Override
            public void OnHttpError(String s) {
                // Any reply other than onBuyInfo, a notice included, clears isBuyAccount.
                isBuyAccount = false;
            }

            @Override
            public void onBuyInfo(UserBuyInfo userBuyInfo) {
                isBuyAccount = true;
            }

            @Override
            public void onNotice(String s) {
                isBuyAccount = false;
            }
        });
        Log.i(TAG,"isBuyAccount:::: "+isBuyAccount);
    }

    public void checkParent(final RoleStateCallback callback) {

        // 此接口返回数据然后判断是否是亲子用户
        dataManager.fetchFamilyChildren(new StuHttpManager.ErrorBooleanSuccessCallback() {

            @Override
            public void onFamilyResult(boolean result) {
                // Only true is ever written here, so a false result leaves isParent unchanged; the
                // failure path is the only one that clears it.
                if(result)
                    isParent = true;
                Log.i(TAG,"isParent:::: "+isParent);
                if(callback != null)
                    callback.onResult(result);
            }

            @Override
            public void onFamilyFailed(int code, String message) {
                isParent = false;
                if(callback != null)
                    callback.onFail(message);
            }
        });
    }

    public void checkStudent(final RoleStateCallback callback) {
        // 此接口返回数据然后判断是否是学生用户
        dataManager.checkWeixinBound(new StuHttpManager.ErrorBooleanCallback() {
            @Override
            public void onResult(boolean result) {
                // Works like checkParent: a false result leaves isStudent unchanged, and only
                // onError clears it.
                if(result)
                    isStudent = true;
                Log.i(TAG,"isStudent:::: "+isStudent);
                if(callback != null)
                    callback.onResult(result);
            }

            @Override
            public void onError(int errorNum, String errorMsg) {
                isStudent = false;
                if(callback != null)
                    callback.onFail(errorMsg);
            }
        });
    }

    public interface RoleStateCallback {
        void onResult(boolean result);
        void onFail(String message);
    }

}
