/*
 * Decides and shows what a student sees when a feature is blocked by an expired or insufficient
 * purchase. The public entry points route a numeric status. handleExpiryCheck sends 13 and 14 to a
 * local upgrade or bind prompt, and users with an active exam course to a customer-service popup.
 * Everyone else goes to checkBuyStatus, which fetches buy info over the network and picks a prompt
 * by whether the user is on trial. Expiry text ends up either in a MessageDialogBuilder dialog
 * shown in place or in ComboFreeUserActivity, which receives the text, a short feature label,
 * optional buy info and a mode flag. All work goes through the one Context given to the
 * constructor, and checkComboPastDue also reads and clears the static UrlString.isComboPastDue
 * flag.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.BoundSnActivity;
import com.brivetro.student1.activity.ComboFreeUserActivity;
import com.brivetro.student1.activity.PlanupActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.UserBuyInfo;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.CustomerServiceDialog;
import com.brivetro.student1.view.CustomerServicePopup;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.PlanMenuPopup;

/**
 * 购买状态校验工具类
 */
public class PurchaseGuard {

    /**
     * Used for every string lookup, dialog, popup, toast and activity start in this class.
     */
    private Context context;

    public PurchaseGuard(Context context) {
        this.context = context;
    }

    // ==================== 通用资源过期弹窗 ====================

    private void showExpiredDialog(int status) {
        String messageStr;
        // Statuses 10 and 11 get a local dialog; every other status goes to ComboFreeUserActivity
        // without buy info. That includes 12, which matches no case there and so arrives with an
        // empty message and an empty label.
        if (status == 10 || status == 11) {
            String startMessage;
            if (status == 10) {
                startMessage = "您的学习内容已到期，无法查看微课列表。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n";
            } else {
                startMessage = "您的学习内容已到期，微课播放次数已用完。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n";
            }
            // The customer phone string from resources is appended after the message text, as in
            // every expired prompt in this class.
            messageStr = startMessage + context.getResources().getString(R.string.customer_phone);
            MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(context);
            dialogBuilder.setMessage(messageStr);
            dialogBuilder.setMessageGravity(Gravity.CENTER_VERTICAL);
            dialogBuilder.setMessageHeight(130);
            dialogBuilder.setLineSpacing(1.5f);
            dialogBuilder.setPaddingLeft(8);
            dialogBuilder.setPaddingRight(6);
            dialogBuilder.setSecondText("绑定序列号");
            dialogBuilder.setThirdText("以后再说");
            dialogBuilder.build();
            dialogBuilder.show();
            // Only the second button gets a listener, and it opens serial-number binding; the
            // third button gets no listener here.
            dialogBuilder.setSecondListener(new ActionCallback() {
                @Override
                public void onAction() {
                    BoundSnActivity.start2(context);
                }
            });
        } else {
            showExpiredComboDialogWithoutInfo(status);
        }
    }

    /**
     * 有 UserBuyInfo 时展示带通知家长自愿升级的过期提示
     */
    private void showExpiredComboDialog(int status, UserBuyInfo buyInfo) {
        // Each text here also points the trial user to the notify-parents upgrade option.
        // description starts as the generic practice label and keeps it for 6 and 8, which set no
        // label of their own. A status with no case, such as 14 arriving through checkExpiry, gets
        // an empty message and an empty label.
        String messageStr = "";
        String description = "练习";
        switch (status) {
            case 0:
                messageStr = "您的学习内容已到期，无法练习本试卷，请点击\"通知家长自愿升级\"按钮，或点击“头像->通知家长自愿升级”进行升级。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                description = "试卷";
                break;
            case 1:
                messageStr = "您的学习内容已到期，无法进入智能专项练习，请点击\"通知家长自愿升级\"按钮进行升级；或点击“头像->通知家长自愿升级”进行升级；或前往 www.waiyutong.org进行升级。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                description = "智能专项";
                break;
            case 2:
                messageStr = "这是一份精品作业，您现在没有练习权限，请点击\"通知家长自愿升级\"按钮，或点击“头像->通知家长自愿升级”进行升级。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                description = "作业";
                break;
            case 3:
                messageStr = "您的学习内容已到期，无法进入智能学习，请点击\"通知家长自愿升级\"按钮进行升级；或点击“头像->通知家长自愿升级”进行升级；或前往 www.waiyutong.org进行升级。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                description = "智能学习";
                break;
            case 4:
                messageStr = "您的学习内容已到期，无法练习该知识点，请点击\"通知家长自愿升级\"按钮，或点击“头像->通知家长自愿升级”进行升级。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                description = "知识点";
                break;
            case 5:
                messageStr = "您的账户已到期，无法查看练习记录，请点击\"通知家长自愿升级\"按钮，或点击“头像->通知家长自愿升级”进行升级。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                description = "练习记录";
                break;
            case 6:
                messageStr = "您的学习内容已到期，无法进入练习，请点击\"通知家长自愿升级\"按钮，或点击“头像->通知家长自愿升级”进行升级。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                break;
            case 7:
                messageStr = "您的学习内容已到期，无法进入深度学习，请点击\"通知家长自愿升级\"按钮，或点击“头像->通知家长自愿升级”进行升级。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                description = "深度学习";
                break;
            case 8:
                messageStr = "您的学习内容已到期，无法使用该功能，请点击\"通知家长自愿升级\"按钮，或点击“头像->通知家长自愿升级”进行升级。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                break;
            case 9:
                messageStr = "您的学习内容已到期，无法查看练习记录详情，请点击\"通知家长自愿升级\"按钮进行升级；或点击“头像->通知家长自愿升级”进行升级；或前往 www.waiyutong.org进行升级。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                description = "练习详情";
                break;
            case 13:
                messageStr = "您的学习内容已到期，无法查看作业列表，请点击\"通知家长自愿升级\"按钮进行升级；或点击“头像->通知家长自愿升级”进行升级；或前往 www.waiyutong.org进行升级。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                description = "作业列表";
                break;
            default:
                description = "";
                break;
        }
        // Mode 0 together with the fetched buy info; the variant without buy info below passes
        // null and 1 instead.
        ComboFreeUserActivity.start(context, messageStr, description, buyInfo, 0);
    }

    /**
     * 无 UserBuyInfo 时的过期提示
     */
    private void showExpiredComboDialogWithoutInfo(int status) {
        // Maps the same statuses as the trial variant to the same labels, but its texts drop the
        // upgrade instructions.
        String messageStr = "";
        String description = "练习";
        switch (status) {
            case 0:
                messageStr = "您的学习内容已到期，无法练习本试卷。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                description = "试卷";
                break;
            case 1:
                messageStr = "您的学习内容已到期，无法进入智能专项练习。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。" + context.getResources().getString(R.string.customer_phone);
                description = "智能专项";
                break;
            case 2:
                messageStr = "这是一份精品作业，您现在没有练习权限。如果您已经升级了新学年的序列号请您点击\"绑定序列号\"进行学习内容绑定功能。\n" + context.getResources().getString(R.string.customer_phone);
                description = "作业";
                break;
            case 3:
                messageStr = "您的学习内容已到期，无法进入智能学习。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                description = "智能学习";
                break;
            case 4:
                messageStr = "您的学习内容已到期，无法练习该知识点。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                description = "知识点";
                break;
            case 5:
                messageStr = "您的学习内容已到期，无法查看练习记录。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                description = "练习记录";
                break;
            case 6:
                messageStr = "您的学习内容已到期，无法进入练习。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                break;
            case 7:
                messageStr = "您的学习内容已到期，无法进入深度学习。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                description = "深度学习";
                break;
            case 8:
                messageStr = "您的账户已到期，无法使用该功能。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                break;
            case 9:
                messageStr = "您的学习内容已到期，无法查看练习记录详情。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                description = "练习详情";
                break;
            case 13:
                messageStr = "您的学习内容已到期，无法查看作业列表。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                description = "作业列表";
                break;
            default:
                description = "";
                break;
        }
        ComboFreeUserActivity.start(context, messageStr, description, null, 1);
    }

    // ==================== 公开 API ====================

    /**
     * 按当前课程别名展示弹窗
     */
    public void showAccountDialog() {
        // Aliases of the user's currently active courses are handed to the popup, which shows
        // itself after a delay.
        String aliases = CourseAuthUtils.getActiveCourseAliases(context);
        new CustomerServicePopup(context, aliases).showPopupDelayed();
    }

    /**
     * 到期校验公开入口 — 直接转交 checkBuyStatus
     */
    public void checkExpiry(int status) {
        // Adds no checks of its own, so calling it behaves exactly like calling checkBuyStatus.
        checkBuyStatus(status);
    }

    /**
     * 校验用户购买状态，根据后台返回决定展示：
     * 1. 体验用户：通知家长自愿升级弹窗或过期提示 2. 其他：过期弹窗 3. 网络错误：Toast
     */
    public void checkBuyStatus(final int status) {
        // The request is asynchronous, so this method returns at once and nothing is shown until
        // one of the three callbacks runs.
        new StuHttpManager(context).fetchUserBuyInfo(new StuHttpManager.UserBuyInfoCallback() {
            @Override
            public void onBuyInfo(UserBuyInfo info) {
                // Trial users with 10, 11 or 12 get the dialog built here. Other trial statuses go
                // to ComboFreeUserActivity with the buy info, and non-trial users get the plain
                // expired flow.
                if (info.isTrail()) {
                    if (status == 10 || status == 11 || status == 12) {
                        // Nested ternary: 10 and 11 pick their own texts, and 12 falls through to
                        // the generic upgrade-or-expired text.
                        String messageStr = (status == 10)
                                ? "您的学习内容已到期，无法查看微课列表，请点击\"通知家长自愿升级\"按钮进行升级；或点击“头像->通知家长自愿升级”进行升级。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone)
                                : (status == 11)
                                ? "您的学习内容已到期，微课播放次数已用完，请点击\"通知家长自愿升级\"按钮进行升级；或点击“头像->通知家长自愿升级”进行升级。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone)
                                : "您的学习资源需要升级，或者学习资源已经过期，请点击\"通知家长自愿升级\"按钮进行升级；或点击“头像->通知家长自愿升级”进行升级。若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone);
                        MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(context);
                        dialogBuilder.setMessage(messageStr);
                        dialogBuilder.setMessageGravity(Gravity.CENTER_VERTICAL);
                        // The message area is 170 high, against 130 in showExpiredDialog. The
                        // buttons are stacked vertically at full width.
                        dialogBuilder.setMessageHeight(170);
                        dialogBuilder.setLineSpacing(1.5f);
                        dialogBuilder.setPaddingLeft(8);
                        dialogBuilder.setPaddingRight(6);
                        dialogBuilder.setFirstText("通知家长自愿升级");
                        dialogBuilder.setFirstColor("#0fa2ff");
                        dialogBuilder.setSecondText("绑定序列号");
                        dialogBuilder.setThirdText("以后再说");
                        dialogBuilder.setButtonOrientation(LinearLayout.VERTICAL);
                        dialogBuilder.setButtonWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                        dialogBuilder.build();
                        dialogBuilder.show();
                        // The first, highlighted button opens PlanupActivity and the second opens
                        // binding; the third button gets no listener.
                        dialogBuilder.setFirstListener(new ActionCallback() {
                            @Override
                            public void onAction() {
                                context.startActivity(new Intent(context, PlanupActivity.class));
                            }
                        });
                        dialogBuilder.setSecondListener(new ActionCallback() {
                            @Override
                            public void onAction() {
                                BoundSnActivity.start2(context);
                            }
                        });
                    } else {
                        showExpiredComboDialog(status, info);
                    }
                } else {
                    showExpiredDialog(status);
                }
            }

            @Override
            public void onNotice(String message) {
                // A notice response is handled like a non-trial result, so the user still sees the
                // expired prompt for this status.
                showExpiredDialog(status);
            }

            @Override
            public void OnHttpError(String message) {
                // On a network failure only the returned message is toasted, and no expiry prompt
                // is shown.
                DialogUtils.showAppToast(context, message);
            }
        });
    }

    /**
     * 新学年资源 / 精品作业提示：引导用户升级或绑定序列号。
     */
    public void showNewYearResourceDialog(int status) {
        // The message is used only for 14. For 13 a PlanMenuPopup is shown instead, and for any
        // other status neither branch runs, so nothing appears.
        String message = (status == 13)
                ? "此份作业为新学年资源，您的现有套餐不支持使用，请点击\"通知家长自愿升级\"按钮进行升级；或点击“头像->通知家长自愿升级”进行升级。\n" + context.getResources().getString(R.string.customer_phone)
                : (status == 14)
                ? "本作业为精品作业，您的学习资源需要升级，或者学习资源已经过期，请前往 www.waiyutong.org或者联系客服了解详情。\n若您已升级新学年的序列号，请点击\"绑定序列号\"绑定新学习内容。\n" + context.getResources().getString(R.string.customer_phone)
                : "";

        if (status == 13) {
            new PlanMenuPopup(context).showPopup();
        } else if (status == 14) {
            MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(context);
            dialogBuilder.setTitle("友情提示");
            dialogBuilder.setMessage(message);
            dialogBuilder.setMessageGravity(Gravity.CENTER_VERTICAL);
            dialogBuilder.setMessageHeight(170);
            dialogBuilder.setLineSpacing(1.5f);
            dialogBuilder.setPaddingLeft(8);
            dialogBuilder.setPaddingRight(6);
            // Button order is reversed here: the first button is the later option and the second
            // is binding.
            dialogBuilder.setFirstText("以后再说");
            dialogBuilder.setSecondText("绑定序列号");
            dialogBuilder.build();
            dialogBuilder.show();
            dialogBuilder.setFirstListener(new ActionCallback() {
                @Override
                public void onAction() {
                    // The dismiss is done explicitly through the builder captured by the anonymous
                    // class.
                    dialogBuilder.dismiss();
                }
            });
            dialogBuilder.setSecondListener(new ActionCallback() {
                @Override
                public void onAction() {
                    BoundSnActivity.start2(context);
                }
            });
        }
    }

    /**
     * 综合到期校验入口：按 status 路由分发。
     * 1. status=13 或 14 → showNewYearResourceDialog
     * 2. hasActiveExamCourse 为真 → showAccountDialog
     * 3. 其他 → checkBuyStatus
     */
    public void handleExpiryCheck(int status) {
        // Order matters: 13 and 14 are handled locally even for users with an active exam course,
        // and only the remaining statuses can reach the network check. For example, status 5 with
        // an active exam course shows the account popup and never fetches buy info.
        if (status == 13 || status == 14) {
            showNewYearResourceDialog(status);
        } else if (CourseAuthUtils.hasActiveExamCourse(context, MyApplication.getUserId())) {
            showAccountDialog();
        } else {
            checkBuyStatus(status);
        }
    }

    /**
     * 套餐到期提示：读取并清除 UrlString.isComboPastDue 标志后查询购买信息，
     * 需要付费提示的体验用户弹出 CustomerServiceDialog。
     */
    public void checkComboPastDue() {
        // The static flag is cleared before the request is sent. A second call while the first is
        // in flight, or after it failed, therefore does nothing until the flag is set again.
        if (UrlString.isComboPastDue) {
            UrlString.isComboPastDue = false;
            new StuHttpManager(context).fetchUserBuyInfo(new StuHttpManager.UserBuyInfoCallback() {
                @Override
                public void onBuyInfo(UserBuyInfo info) {
                    // Only trial users flagged for a pay prompt get anything. If the after-summer
                    // message is empty, a diagnostic toast is shown in place of the dialog, and
                    // the message text itself is not passed to the dialog.
                    if (info.isTrail()) {
                        if (info.isNeedPayPrompt()) {
                            if (TextUtils.isEmpty(info.getAppAfterSummerTimeMsg())) {
                                DialogUtils.showAppToast(context, "后台返回AppAfterSummerTimeMsg值为空");
                            } else {
                                CustomerServiceDialog customerServiceDialog = new CustomerServiceDialog(context);
                                // The dialog is set up by passing its own instance back to it.
                                customerServiceDialog.setup(customerServiceDialog);
                            }
                        }
                    }
                }

                @Override
                public void onNotice(String message) {
                    // Notices that contain the non-trial-user text are swallowed. Any other
                    // notice, including a null one, is passed to the toast.
                    if (message == null || !message.contains("非体验用户")) {
                        DialogUtils.showAppToast(context, message);
                    }
                }

                @Override
                public void OnHttpError(String message) {
                    DialogUtils.showAppToast(context, message);
                }
            });
        }
    }

    /**
     * 确保购买状态已校验（已开通课程时跳过）。
     */
    public void ensureBuyStatus(int status) {
        // Users with any active course skip the network check entirely, so they see no prompt
        // whatever the status.
        if (!CourseAuthUtils.hasActiveCourse(context, MyApplication.getUserId())) {
            checkBuyStatus(status);
        }
    }
}
