/*
 * Runs a one-second tick on the main looper that feeds three counters: session time for the
 * app-wide limit, time toward the scheduled close, and practice time toward a rest reminder.
 * startTimer reads the thresholds from PreferenceStore and the auth bean, resets the counters and
 * posts the first tick. Each tick checks the app limit, then the scheduled close, then the rest
 * reminder, and reschedules itself unless one of the first two started its dialog. How it reacts
 * depends on the simple class name of the top activity from the ActivityStack callback: a dialog
 * on some screens, a one-time toast or nothing on others.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.activity.LoginActivity;
import com.brivetro.student1.activity.Recite_Practice_2_Activity;
import com.brivetro.student1.activity.ResultActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.view.AuthDialog;
import com.brivetro.student1.view.EyeProtectPopup;
import com.brivetro.student1.view.RestReminderPopup;

public class StudyTimeoutManager
{
    private Context context;
    /**
     * Created by startTimer; the rest-popup dismiss listener also posts ticks through it.
     */
    private Handler handler;

    // 计时累加器（单位：毫秒）
    private int closeMillis;       // 定时关闭累计时间
    private int sessionMillis;     // 本次启动App累计的学习时间
    private int practiceMillis;    // 本次学习累计时间（用于休息提醒）

    // 提示与计时状态标记
    private boolean showStudyToast = true;  // 是否显示"学习满XX分钟"提示
    private boolean showRestToast = true;   // 是否显示"关闭时间到了"提示
    private boolean timerPaused = false;    // 是否暂停定时检查

    // 配置参数
    private int appTimeLimit = -1;        // 应用内总学习时长限制（分钟），-1为未限制
    private int restIntervalMinutes;      // 学习多久后显示休息提醒（分钟）
    private int closeTimeMinutes;         // 定时关闭时间（分钟），0为不限制

    private PreferenceStore settings;

    /**
     * Supplies the top activity that every check and dialog uses, plus finishAll for the scheduled
     * close.
     */
    protected ActivityStack callback;

    private RestReminderPopup restDialog;

    private AuthDialog logoutDialog;

    private EyeProtectPopup closeDialog;

    /**
     * Static, so it is shared by all instances. It is true from the moment the rest popup is shown
     * until it is dismissed, and while it is true the tick skips the rest check.
     */
    public static boolean restDialogShowing;

    public StudyTimeoutManager(Context context, ActivityStack callback)
    {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Called from both the logout and the close confirm handlers before the cookie is cleared: it
     * sets the static update flags to false and the fragment flags to true.
     */
    private void resetUrlUpdateFlags()
    {
        UrlString.ZUOYE_IS_UPDATA = false;
        UrlString.TIKU_IS_UPDATA = false;
        UrlString.KAOYUFA_IS_UPDATA = false;
        UrlString.IS_MY_UPDATE = false;
        UrlString.FRAGMENTSTUDY = true;
        UrlString.FRAGMENTEXAM = true;
        UrlString.FRAGMENTTEACHTARGET = true;
        UrlString.FRAGMENTQUESTIONTHROUGH = true;
        UrlString.FRAGMENTUNITTEST = true;
        UrlString.BASIC_KYXL_UPDATA = false;
        UrlString.BASIC_CHXL_UPDATA = false;
    }

    /**
     * One-shot: the flag is cleared even if no toast could be shown, so later calls do nothing
     * until showRestDialog sets it again.
     */
    private void showStudyTimeToast(String minutes)
    {
        if (showStudyToast)
        {
            if (!TextUtils.isEmpty(minutes) && callback.getTopActivity() != null)
            {
                String message = "学习满" + minutes + "分钟了，退出练习休息一下吧";
                Toast.makeText(callback.getTopActivity(), message, Toast.LENGTH_LONG).show();
            }
            showStudyToast = false;
        }
    }

    /**
     * Also one-shot, and showRestToast is set back to true nowhere in this class, so the
     * close-time toast appears at most once per instance.
     */
    private void showToast(String message)
    {
        if (showRestToast)
        {
            if (!TextUtils.isEmpty(message) && callback.getTopActivity() != null)
            {
                Toast.makeText(callback.getTopActivity(), message, Toast.LENGTH_LONG).show();
            }
            showRestToast = false;
        }
    }

    // ==================== 检查项 ====================

    /**
     * 检查休息提醒弹窗
     * 累计学习时间达到休息间隔后弹出，或在特定页面显示 Toast
     * @return true 表示弹窗被展示，false 表示仅 Toast 或无操作
     */
    private boolean checkRestDialog()
    {
        boolean showDialog = false;
        // The threshold is in milliseconds; for example, 30 minutes is 1,800,000 ms, reached after
        // 1,800 ticks.
        if (practiceMillis >= restIntervalMinutes * 1000 * 60)
        {
            if (callback.getTopActivity() == null)
            {
                // With no top activity nothing happens, and practiceMillis keeps growing, so the
                // check runs again on the next tick.
                return false;
            }
            // 根据不同 Activity 决定是仅 Toast 提示还是弹出休息弹窗
            switch (callback.getTopActivity().getClass().getSimpleName())
            {
                // Matching is by simple class name, so a renamed activity falls through to the
                // default case and gets the dialog.
                case "AutoTestActivity":
                    // 自动测试中不干扰，跳过
                    break;
                case "TestActivity":
                    if (((TestActivity) callback.getTopActivity()).hasCompleteTest)
                    {
                        // 仅 Toast 提示，不弹窗
                        showStudyTimeToast(restIntervalMinutes + "");
                    } else
                    {
                        showRestDialog();
                        showDialog = true;
                    }
                    break;
                case "ResultActivity":
                    // Same split as TestActivity, decided by hasResults: a toast when results
                    // exist, the dialog otherwise.
                    if (((ResultActivity) callback.getTopActivity()).hasResults)
                    {
                        showStudyTimeToast(restIntervalMinutes + "");
                    } else
                    {
                        showRestDialog();
                        showDialog = true;
                    }
                    break;
                case "MicroLectureVideoActivity":
                case "Basis_Listen_And_Repeat_Activity":
                case "ListenWriteActivity":
                case "SpokenLanguagestrengthening":
                case "SpokenLanguageActivity":
                case "SpokenBasicActivity":
                    // On these screens only the toast is shown, and practiceMillis is not reset,
                    // so the threshold stays passed but the one-shot flag keeps the toast from
                    // repeating.
                    showStudyTimeToast(restIntervalMinutes + "");
                    break;
                case "Recite_Practice_2_Activity":
                    // 按练习模式区分处理
                    String activityType = ((Recite_Practice_2_Activity) callback.getTopActivity()).activityType;
                    // An activityType not listed below leaves mode at -1, and neither a dialog nor
                    // a toast is shown.
                    int mode = -1;
                    switch (activityType)
                    {
                        case "sun":
                            mode = 0;
                            break;
                        case "word":
                            mode = 1;
                            break;
                        case "repeat":
                            mode = 2;
                            break;
                        case "repeatalone":
                            mode = 3;
                            break;
                    }
                    switch (mode)
                    {
                        case 0:  // sun -> 弹窗
                        case 1:  // word -> 弹窗
                            showRestDialog();
                            showDialog = true;
                            break;
                        case 2:  // repeat -> 仅 Toast
                        case 3:  // repeatalone -> 仅 Toast
                            showStudyTimeToast(restIntervalMinutes + "");
                            break;
                    }
                    break;
                // Any other screen gets the rest dialog.
                default:
                    showRestDialog();
                    showDialog = true;
                    break;
            }
        }
        // The tick handler ignores this result; showRestDialog's side effects are what matter.
        return showDialog;
    }

    /**
     * 检查定时关闭功能
     * 到达本次设置的定时关闭时间后，在主界面弹出关闭确认弹窗
     * @return true 表示已触发关闭流程并不再检查其他项
     */
    private boolean checkAutoClose()
    {
        // A closeTimeMinutes of 0 turns this off; 60 means closing starts once closeMillis reaches
        // 3,600,000.
        if (closeTimeMinutes != 0 && closeMillis >= closeTimeMinutes * 1000 * 60)
        {
            if(callback.getTopActivity() == null)
            {
                return false;
            }
            String className = callback.getTopActivity().getClass().getSimpleName();
            int classType = -1;
            // Only MainActivity gets the popup. Elsewhere there is at most one toast and false is
            // returned, so ticking continues and the check repeats every second until the user
            // reaches the main screen.
            switch (className)
            {
                case "MainActivity":
                    classType = 1;
                    break;
            }
            switch (classType)
            {
                case 1:  // 主界面 -> 弹出关闭确认弹窗
                    showCloseDialog();
                    // Returning true makes the tick return without rescheduling, and
                    // showCloseDialog posts no new tick.
                    return true;
                default:  // 其他界面 -> 仅 Toast
                    showToast("您设置的定时关闭时间已经到了");
                    break;
            }
        }
        return false;
    }

    /**
     * 显示登出确认弹窗（应用内总学习时长达到限制时调用）
     */
    private void showLogoutDialog()
    {
        // A rest popup that is still open is hidden first so the two dialogs do not stack.
        if(restDialog != null && restDialog.isPopupShowing())
        {
            restDialog.hidePopup();
        }
        // The logout dialog is created once and reused on later calls.
        if(logoutDialog == null)
        {
            logoutDialog = new AuthDialog(callback.getTopActivity());
        }
        String logoutMsg = "";
        logoutDialog.showTip(logoutMsg);
        logoutDialog.setCallback(new AuthDialog.LogoutListener()
        {
            @Override
            public void onConfirm()
            {
                // On confirm, the timer is paused before the flags and cookie are cleared and the
                // user is logged out.
                pauseTimer();
                resetUrlUpdateFlags();
                MyApplication.setCookie("");
                LoginActivity.logout(callback.getTopActivity(), false);
            }
        });
        // The session counter resets as soon as the dialog is shown, before the user confirms.
        sessionMillis = 0;
    }

    /**
     * 显示护眼关闭弹窗（定时关闭时间到时调用）
     */
    private void showCloseDialog()
    {
        // A new popup is created on every call, bound to the current top activity.
        closeDialog = new EyeProtectPopup(callback.getTopActivity());
        if(closeDialog != null)
        {
            closeDialog.show();
        }
        closeDialog.setDismissCallback(new EyeProtectPopup.DismissCallback()
        {
            @Override
            public void onCloseConfirm()
            {
                pauseTimer();
                resetUrlUpdateFlags();
                MyApplication.setCookie("");
                // On confirm, the timer is paused and the flags and cookie are cleared before
                // finishAll closes the activity stack.
                callback.finishAll();
            }
        });
        // Both counters restart when the popup is shown, so a later startTimer or tick measures
        // from here.
        practiceMillis = 0;
        closeMillis = 0;
    }

    /**
     * 显示休息提醒弹窗
     * 同时标记 ActivityManager 弹窗已显示
     */
    private void showRestDialog()
    {
        // Re-arms the one-shot study toast so that a later threshold crossing on a toast-only
        // screen shows it again.
        showStudyToast = true;
        restDialog = new RestReminderPopup(callback.getTopActivity());
        if(restDialog != null)
        {
            restDialogShowing = true;
            // Both flags stay set until the popup's dismiss listener clears them.
            ActivityManager.isActive = true;
            restDialog.showPopup();
        }
        restDialog.setDismissListener(new RestReminderPopup.RestDismissListener()
        {
            @Override
            public void onRestDismiss()
            {
                restDialogShowing = false;
                ActivityManager.isActive = false;
                // 关闭弹窗后重置累计学习时间，重新开始计时
                practiceMillis = 0;
                // Restarts practice counting from zero and posts a tick. If the loop is still
                // running, the duplicate is merged by removeMessages in the handler.
                handler.sendEmptyMessageDelayed(176, 1000);
            }
        });
    }

    // ==================== 公开 API ====================

    /**
     * 暂停计时
     */
    public void pauseTimer()
    {
        // Because the paused branch returns before rescheduling, pausing ends the tick loop rather
        // than just freezing the counters.
        timerPaused = true;
    }

    /**
     * 检查应用内总学习时长是否超限
     * @return true 表示已触发登出流程
     */
    public boolean checkAppTimeout()
    {
        // Public, so it can also be called outside the tick. It needs a positive limit, for
        // example 45 minutes, which is reached when sessionMillis hits 2,700,000.
        if (appTimeLimit > 0)
        {
            if (sessionMillis >= appTimeLimit * 1000 * 60)
            {
                if(callback.getTopActivity() == null)
                {
                    return false;
                }
                String className = callback.getTopActivity().getClass().getSimpleName();
                int classType = -1;
                switch (className)
                {
                    case "MainActivity":
                        classType = 1;
                        break;
                }
                switch (classType)
                {
                    case 1:  // 主界面 -> 弹出登出确认
                        showLogoutDialog();
                        return true;
                    // On other screens nothing happens and false is returned, so the check repeats
                    // each tick until the main screen is on top.
                    default:  // 其他界面不处理
                        break;
                }
            }
        }
        return false;
    }

    /**
     * 启动定时器
     * 从 PreferenceStore 读取新的休息间隔和定时关闭时间，重置所有计时累加器
     */
    public void startTimer()
    {
        // The preferences are read again on every start, so changed settings take effect on the
        // next startTimer call.
        settings = new PreferenceStore(context);
        String intervalValue = settings.getValue("interval_time");
        String closeValue = settings.getValue("time_close");
        //决定休息时间
        int restInterval = 0;
        // A missing or empty interval defaults to 120 minutes; only "30", "60", "90" and "120" are
        // recognized, and any other value leaves 0.
        if (intervalValue == null || "".equals(intervalValue))
        {
            restInterval = 120;
        } else if ("30".equals(intervalValue))
        {
            restInterval = 30;
        } else if ("60".equals(intervalValue))
        {
            restInterval = 60;
        } else if ("90".equals(intervalValue))
        {
            restInterval = 90;
        } else if ("120".equals(intervalValue))
        {
            restInterval = 120;
        }
        //决定定时关闭时间
        int closeTime = 0;
        // A missing value or "close" gives 0, which turns the scheduled close off; "60", "90" and
        // "120" set it in minutes.
        if (closeValue == null || "".equals(closeValue))
        {
            closeTime = 0;
        } else if ("close".equals(closeValue))
        {
            closeTime = 0;
        } else if ("60".equals(closeValue))
        {
            closeTime = 60;
        } else if ("90".equals(closeValue))
        {
            closeTime = 90;
        } else if ("120".equals(closeValue))
        {
            closeTime = 120;
        }
        // 重置所有累加器
        practiceMillis = 0;
        closeMillis = 0;
        sessionMillis = 0;
        timerPaused = false;

        restIntervalMinutes = restInterval;
        closeTimeMinutes = closeTime;
        // 应用内总学习时长限制，从认证信息中读取（分钟）
        if (MyApplication.getInstance().getAuthBean() != null)
        {
            // Without an auth bean, appTimeLimit keeps its previous value, which is -1 on a fresh
            // instance.
            appTimeLimit = MyApplication.getInstance().getAuthBean().getApp_time();
        }
        //开启计时
        handler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                // 176 is the only message code this handler reacts to, and the same code is posted
                // by the loop and by the rest-popup dismiss.
                if (msg.what == 176)
                {
                    // Removing pending ticks first merges duplicates, for example when a dismiss
                    // posts a tick while the loop is still running, so only one loop continues.
                    handler.removeMessages(176);
                    if (timerPaused)
                    {
                        // This return also skips the reschedule at the end, so clearing the flag
                        // alone does not resume ticking; only startTimer or a rest-popup dismiss
                        // posts a new tick.
                        return;
                    }
                    // 累加 1 秒（1000 毫秒）
                    practiceMillis += 1000;
                    closeMillis += 1000;
                    sessionMillis += 1000;
                    // 依次检查：应用时长限制 -> 定时关闭 -> 休息提醒
                    if (checkAppTimeout())
                    {
                        return;
                    }
                    if (checkAutoClose())
                    {
                        return;
                    }
                    // 仅当没有休息弹窗显示时检查休息提醒
                    if (!restDialogShowing)
                    {
                        checkRestDialog();
                    }
                    // 继续下一秒的计时循环
                    handler.sendEmptyMessageDelayed(176, 1000);
                }
            }
        };
        // The first tick arrives one second after the start, so the counters begin at 1000 ms.
        handler.sendEmptyMessageDelayed(176, 1000);
    }

    // ==================== 状态控制 ====================

    public void setTimerPaused(boolean paused)
    {
        // Setting false only clears the flag; if a paused tick already ended the loop, counting
        // resumes only when a new tick is posted.
        this.timerPaused = paused;
    }

}
