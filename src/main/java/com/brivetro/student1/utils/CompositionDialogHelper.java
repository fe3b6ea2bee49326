/*
 * Builds the confirmation and notice dialogs of the composition-correction flow, plus one OCR tip
 * popup, most of them wired to a callback supplied by the caller. Each dialog method configures a
 * new DialogBuilder, builds it, stores it in the shared dialog field and shows it. Every button
 * listener dismisses through that field before doing anything else, so a callback may open the
 * next dialog through the same helper. The OCR tip uses a PopupWindow kept in popupWindow:
 * showPopup dims the activity, and a dismiss listener undims it. The tip also records a
 * do-not-remind flag in PreferenceStore. The failed-upload dialog hands its retry button to
 * RetryUploadClick, whose result callback reopens that dialog after each further failure.
 */
package com.brivetro.student1.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.view.DialogBuilder;
import com.brivetro.student1.view.DialogClickListener;

import java.io.File;

/**
 * 作文批改流程专属弹框工具类
 */
public class CompositionDialogHelper {

    /**
     * Used to inflate the popup layout and to construct every DialogBuilder.
     */
    private Context context;
    /**
     * Same object as context, cast once in the constructor; it supplies the decor view the popup
     * is anchored to and the window whose alpha is changed.
     */
    private Activity activity;
    /**
     * Package-private and overwritten by each dialog method just before show(). Listeners and
     * RetryUploadClick dismiss through this field, so a click closes whichever dialog this helper
     * showed last.
     */
    DialogBuilder dialog;
    /**
     * Created anew by every showOcrTipPopup call and null before the first one, which showPopup
     * and dismissPopup both check.
     */
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Persists the OCR tip's do-not-remind flag under the key "ocr_tip".
     */
    private PreferenceStore settingsStore;

    public CompositionDialogHelper(Context context) {
        this.context = context;
        // The cast throws ClassCastException unless the context passed in is an Activity, so the
        // helper must be constructed from one.
        this.activity = (Activity) context;
        this.settingsStore = new PreferenceStore(context);
    }

    // ==================== 回调接口 ====================

    public interface RecognizeOptionCallback {
        void onConfirm();     // "继续提交"
        void onAlternative(); // "识别文字"
    }

    /**
     * Confirm is the popup's only button, and the callback fires after the popup has been
     * dismissed.
     */
    public interface OcrTipCallback {
        void onConfirm();
    }

    /**
     * showPayForUpload calls only onConfirm, while showPayOrRecognize maps its left button to
     * onAlternative and its right button to onConfirm.
     */
    public interface ImageUploadCallback {
        void onConfirm();     // "仍要申请"
        void onAlternative(); // "立即识别文字"
    }

    /**
     * Used by showPayFinish, whose cancel button finishes the activity instead of calling back.
     */
    public interface ImageOcrCallback {
        void onConfirm();   // "仍要申请"
    }

    /**
     * Used by showInputModeSwitch, where the left button, which names the target mode, triggers
     * onConfirm.
     */
    public interface SubmitCallback {
        void onConfirm();   // 左侧按钮
    }

    /**
     * Used by showRuleReadDialog, where the callback fires on the dismissive first button and
     * "继续阅读" only closes the dialog.
     */
    public interface ContinueReadingCallback {
        void onConfirm();   // "下次再说"
    }

    public interface DeleteConfirmCallback {
        void onConfirm();   // "删除"
    }

    public interface AiAnalysisCallback {
        void onConfirm();   // "立即申请"
    }

    /**
     * Used by showRemainingOcrChances, which has a single button.
     */
    public interface WordCountCallback {
        void onConfirm();   // "我知道了"
    }

    public interface ClearConfirmCallback {
        void onConfirm();   // "确定清空"
    }

    /**
     * Shared by showRemainingRefineCount, showBuyPrompt, showRuleDialog and showRefineConfirm. In
     * all four it fires on the second button, and the first button only dismisses.
     */
    public interface BuyCallback {
        void onConfirm();   // 右侧按钮
    }

    // ==================== Popup OCR 提示弹窗 ====================

    /**
     * 12. OCR 识别能力提示弹窗（PopupWindow）
     */
    public void showOcrTipPopup(final OcrTipCallback callback) {
        // Inflated with a null parent, so the layout root's own size attributes are not applied;
        // the window size comes from the WRAP_CONTENT arguments below.
        popupView = LayoutInflater.from(context).inflate(R.layout.text_ocr_tip, null);
        // The final true makes the popup focusable, so it receives key events such as Back while
        // it is shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView tvConfirm = popupView.findViewById(R.id.txt_ocr_tip_know);
        final CheckBox cbNotTip = popupView.findViewById(R.id.cb_not_tip);
        final TextView tvRemined = popupView.findViewById(R.id.txt_remind2);

        // The popup is shown before the listeners are attached. This all runs in one pass on the
        // UI thread, so no click or dismiss event can be delivered before the listeners are in
        // place.
        showPopup();

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is only ever written as true; confirming with the box unchecked does
                // not clear a value stored earlier.
                if (cbNotTip.isChecked()) {
                    settingsStore.putBoolean2("ocr_tip", true);
                }
                dismissPopup();
                // The callback runs only from this button; closing the popup any other way, for
                // example with Back, skips it.
                callback.onConfirm();
            }
        });

        // Passes 1f back to StringUtils.setWindowAlpha, undoing the dimming from showPopup however
        // the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StringUtils.setWindowAlpha(activity, 1f);
            }
        });

        // A checked box draws the reminder label dark (#333333), and an unchecked box draws it
        // grey (#B8B8B8).
        cbNotTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvRemined.setTextColor(Color.parseColor("#333333"));
                } else {
                    tvRemined.setTextColor(Color.parseColor("#B8B8B8"));
                }
            }
        });

        // Tapping the label toggles the checkbox, so the label behaves as part of it; setChecked
        // also fires the listener above, which applies the same colour.
        tvRemined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbNotTip.isChecked()) {
                    cbNotTip.setChecked(false);
                    tvRemined.setTextColor(Color.parseColor("#B8B8B8"));
                } else {
                    cbNotTip.setChecked(true);
                    tvRemined.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
    }

    // ==================== Dialog 方法 ====================

    /**
     * 0. 输入模式切换确认
     */
    public void showInputModeSwitch(String currentMode, String targetMode, final SubmitCallback callback) {
        String message = "";
        String btnLeft = "";
        String btnRight = "";

        if ("0".equals(currentMode)) {
            // 当前在键盘模式
        } else if ("1".equals(currentMode)) {
            // 当前在拍照模式
        }

        // targetMode "0" gives the keyboard wording with "键盘输入" on the left, and "1" gives the
        // photo wording with "拍照上传" on the left. Any other value leaves the message and both
        // labels as empty strings. Example: calling with ("1", "0", cb) puts "键盘输入" on the left,
        // and tapping it calls cb.onConfirm().
        if ("0".equals(targetMode)) {
            message = "是否要切换至文本输入模式，切换后拍照上传模式下的内容将清空。";
            btnLeft = "键盘输入";
            btnRight = "拍照上传";
        } else if ("1".equals(targetMode)) {
            message = "是否要切换至拍照上传模式，切换后文本输入模式下的内容将清空。";
            btnLeft = "拍照上传";
            btnRight = "键盘输入";
        }

        DialogBuilder dialog = new DialogBuilder(context);
        dialog.setOutsideTouchable(false);
        dialog.setTitle("提示");
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialog.setMessage(message);
        dialog.setMessageHeight(72);
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setFirstButtonText(btnLeft);
        dialog.setFirstButtonColor("#808080");
        dialog.setSecondButtonText(btnRight);
        dialog.setSecondButtonColor("#2AA7F8");

        // The left button always names the target mode, so it is the button that confirms the
        // switch.
        dialog.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
                callback.onConfirm();
            }
        });

        // The right button names the current mode and only closes the dialog.
        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
            }
        });

        // build() runs first, then the field is set, then show(). The field must hold this dialog
        // before any click, because the listeners dismiss through the field, not through this
        // local variable.
        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 1. 作文一次修改机会提示
     */
    public void showOnceModifyWarning() {
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.setOutsideTouchable(false);
        dialog.setTitle("提示");
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialog.setMessage("本篇作文仅有一次修改机会，请谨慎操作，修改后本篇作文的操作记录内容也将替换为相同内容。");
        dialog.setMessageHeight(72);
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setSecondButtonText("我知道了");
        dialog.setSecondButtonColor("#0FA2FF");
        // Captured so the anonymous listener can reach the field; helper.dialog is read at click
        // time, not when the listener is created.
        final CompositionDialogHelper helper = this;
        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                helper.dialog.dismiss();
            }
        });
        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 2. 提示消息弹框（含“小时”时文字左对齐）
     */
    public void showTipMessage(String message) {
        // Messages containing "小时" are left-aligned and all others are centred; for example, a
        // text with "24小时" gets Gravity.LEFT. A null message throws NullPointerException at
        // contains.
        int position = Gravity.CENTER;
        if (message.contains("小时")) {
            position = Gravity.LEFT;
        }
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.setOutsideTouchable(false);
        dialog.setTitle("提示");
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialog.setMessage(message);
        dialog.setMessageHeight(72);
        dialog.setMessageGravity(position);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setSecondButtonText("我知道了");
        dialog.setSecondButtonColor("#0FA2FF");
        final CompositionDialogHelper helper = this;
        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                helper.dialog.dismiss();
            }
        });
        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 3. 规则阅读提示弹框
     */
    public void showRuleReadDialog(final ContinueReadingCallback callback) {
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.setOutsideTouchable(false);
        // No title is set here, unlike most dialogs in this helper.
        dialog.setMessage("您需完整阅读规则后点击下方的“我已了解规则”，否则下次购买作文批改仍需进入此页面。");
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPaddingLeft(34);
        dialog.setPaddingRight(34);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setFirstButtonText("下次再说");
        dialog.setFirstButtonColor("#333333");
        dialog.setSecondButtonText("继续阅读");
        dialog.setSecondButtonColor("#10A2FF");

        // Here the first button, "下次再说", runs the callback, while "继续阅读" below only closes the
        // dialog.
        dialog.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
                callback.onConfirm();
            }
        });
        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
            }
        });
        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 4. 作文是否删除此条记录确认弹框
     */
    public void showDeleteConfirm(final DeleteConfirmCallback callback) {
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.setOutsideTouchable(false);
        dialog.setTitle("提示");
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        // Html.fromHtml on text without tags yields a Spanned with the same characters.
        dialog.setMessage(Html.fromHtml("是否删除此条记录？"));
        dialog.setMessageHeight(72);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setFirstButtonText("取消");
        dialog.setFirstButtonColor("#808080");
        dialog.setSecondButtonText("删除");
        dialog.setSecondButtonColor("#2AA7F8");

        dialog.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
            }
        });

        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
                callback.onConfirm();
            }
        });

        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 5. 作文页面是否申请AI分析确认弹框
     */
    public void showAiApplyConfirm(final AiAnalysisCallback callback) {
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.setOutsideTouchable(false);
        dialog.setTitle("提示");
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialog.setMessage(Html.fromHtml("是否申请AI分析？"));
        dialog.setMessageHeight(72);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setFirstButtonText("取消");
        dialog.setFirstButtonColor("#808080");
        dialog.setSecondButtonText("立即申请");
        dialog.setSecondButtonColor("#2AA7F8");

        dialog.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
            }
        });

        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
                callback.onConfirm();
            }
        });

        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 6. 文字识别提示（textOrRecognize true/false 两种文案）
     */
    public void showRecognizeOption(boolean textOrRecognize, final RecognizeOptionCallback callback) {
        // true picks the short suggestion to recognise text, and false picks the longer
        // explanation about AI⁺ review.
        String message;
        if (textOrRecognize) {
            message = "您可选择识别文字，以免增加老师工作负担。";
        } else {
            message = "若您上传图片后未申请AI⁺精批，则无法申请或查看AI批改。你可选择自动识别文字，无需申请AI⁺精批，即可申请或查看AI批改。";
        }
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.setOutsideTouchable(false);
        dialog.setTitle("提示");
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialog.setMessage(message);
        dialog.setMessageGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        // No colour is set for this first button, so it keeps whatever DialogBuilder uses by
        // default.
        dialog.setFirstButtonText("识别文字");
        dialog.setSecondButtonText("继续提交");
        dialog.setSecondButtonColor("#2AA7F8");

        // As in the other listeners, dismiss runs before the callback, so onAlternative may open
        // another dialog through this helper.
        dialog.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
                callback.onAlternative();
            }
        });

        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
                callback.onConfirm();
            }
        });

        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 7. 剩余文字识别次数提示
     */
    public void showRemainingOcrChances(String remainingTimes, final WordCountCallback callback) {
        // remainingTimes sits in a blue span between two grey spans; "3" renders as "您今日剩余 3
        // 次文字识别机会" with the 3 highlighted.
        String message = "<font color=\"#666666\">您今日剩余 </font><font color=\"#0FA2FF\">" + remainingTimes + "</font><font color=\"#666666\"> 次文字识别机会</font>";
        DialogBuilder dialog = new DialogBuilder(this.context);
        dialog.setOutsideTouchable(false);
        dialog.setTitle("提示");
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialog.setMessage(Html.fromHtml(message));
        dialog.setMessageHeight(72);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setSecondButtonText("我知道了");
        dialog.setSecondButtonColor("#0FA2FF");

        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
                callback.onConfirm();
            }
        });

        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 8. 清空作文操作确认（点击清除）
     */
    public void showClearConfirm(final ClearConfirmCallback callback) {
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.setOutsideTouchable(false);
        // An empty title is set here rather than "提示".
        dialog.setTitle("");
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialog.setMessage("是否确定清空当前输入的所有内容？");
        dialog.setMessageHeight(72);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setFirstButtonText("取消");
        dialog.setFirstButtonColor("#808080");
        dialog.setSecondButtonText("确定清空");
        dialog.setSecondButtonColor("#2AA7F8");

        dialog.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
            }
        });

        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
                callback.onConfirm();
            }
        });

        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 9. 图片识别失败重新上传弹框（点击"重新上传"后重新上传当前图片）
     */
    public void showUploadFailed(String reason, final File file, final ImageUploadHelper.TestImgUploadCallback callback) {
        // A new API object is created per dialog and is used only if "重新上传" is tapped.
        final SelfCompositionApi compositionApi = new SelfCompositionApi(context);
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.setOutsideTouchable(false);
        dialog.setTitle("");
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialog.setMessage("图片识别失败，请重新上传！");
        dialog.setMessageHeight(72);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setFirstButtonText("取消上传");
        dialog.setFirstButtonColor("#B8B8B8");
        dialog.setSecondButtonText("重新上传");
        dialog.setSecondButtonColor("#2AA7F8");

        dialog.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
            }
        });

        // RetryUploadClick dismisses this dialog and uploads the same file again. If that upload
        // fails, its result callback calls this method again, so the prompt reappears after every
        // failed retry until an upload succeeds or the user cancels.
        dialog.setSecondListener(new RetryUploadClick(this, compositionApi, file, callback));

        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 10. 直接上传图片服务的收费提示
     */
    public void showPayForUpload(String type, int price, String eid, String note, String prokey, final ImageUploadCallback callback) {
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.setOutsideTouchable(false);
        dialog.setTitle("提示");
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialog.setMessage(Html.fromHtml("<font color=\"#666666\">您本篇作文选择了直接上传图片服务，需另外支付 </font><font color=\"#0FA2FF\">5</font><font color=\"#666666\"> 元人工核对费用。</font>"));
        dialog.setMessageHeight(85);
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setFirstButtonText("取消");
        dialog.setFirstButtonColor("#808080");
        dialog.setSecondButtonText("仍要申请");
        dialog.setSecondButtonColor("#2AA7F8");

        // Cancelling only closes the dialog; the callback is not invoked.
        dialog.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
            }
        });

        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
                callback.onConfirm();
            }
        });

        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 11. 图片上传后的双按钮选择（支付 or 识别）
     */
    public void showPayOrRecognize(String batchId, int orderPrice, String content, String errMsg, String projectName, final ImageUploadCallback callback) {
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.setOutsideTouchable(false);
        dialog.setTitle("提示");
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialog.setMessage(Html.fromHtml("<font color=\"#666666\">您本篇作文选择了直接上传图片服务，需另外支付 </font><font color=\"#0FA2FF\">5</font><font color=\"#666666\"> 元人工核对费用，若您选择立即识别文字，则无需支付费用。</font>"));
        dialog.setMessageHeight(91);
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setFirstButtonText("立即识别文字");
        dialog.setFirstButtonColor("#808080");
        dialog.setSecondButtonText("仍要申请");
        dialog.setSecondButtonColor("#2AA7F8");

        // "立即识别文字" on the left maps to onAlternative, and "仍要申请" on the right maps to onConfirm.
        dialog.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
                callback.onAlternative();
            }
        });

        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
                callback.onConfirm();
            }
        });

        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 13. 直接上传图片服务的收费提示（取消时关闭当前页面）
     */
    public void showPayFinish(String batchId, int orderPrice, String imgPath, String isResubmit, String showId, final ImageOcrCallback callback) {
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.setOutsideTouchable(false);
        dialog.setTitle("提示");
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialog.setMessage(Html.fromHtml("<font color=\"#666666\">您本篇作文选择了直接上传图片服务，需另外支付 </font><font color=\"#0FA2FF\">5</font><font color=\"#666666\"> 元人工核对费用。</font>"));
        dialog.setMessageHeight(72);
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setFirstButtonText("取消");
        dialog.setFirstButtonColor("#808080");
        dialog.setSecondButtonText("仍要申请");
        dialog.setSecondButtonColor("#2AA7F8");

        // showPayForUpload shows the same fee text, but here cancelling also leaves the page,
        // because the first button finishes the activity.
        dialog.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                // The dialog is dismissed before finish(); context is the same Activity that the
                // activity field caches.
                CompositionDialogHelper.this.dialog.dismiss();
                ((Activity) CompositionDialogHelper.this.context).finish();
            }
        });

        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
                callback.onConfirm();
            }
        });

        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 14. 精批剩余批改机会提示
     */
    public void showRemainingRefineCount(String nickName, int approveNum, String type, final BuyCallback callback) {
        // approveNum is highlighted between grey spans; a value of 2 renders as "您目前剩余 2
        // 次精细批改，是否确认申请？".
        String message = "<font color=\"#666666\">您目前剩余 </font><font color=\"#0FA2FF\">" + approveNum + "</font><font color=\"#666666\"> 次精细批改，是否确认申请？</font>";
        DialogBuilder dialog = new DialogBuilder(this.context);
        dialog.setOutsideTouchable(false);
        dialog.setTitle("提示");
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialog.setMessage(Html.fromHtml(message));
        dialog.setMessageHeight(72);
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        // Extra top padding is set only here, in showBuyPrompt and in showRefineConfirm.
        dialog.setPaddingTop(14);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setFirstButtonText("取消");
        dialog.setFirstButtonColor("#808080");
        dialog.setSecondButtonText("立即申请");
        dialog.setSecondButtonColor("#2AA7F8");

        dialog.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
            }
        });
        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
                callback.onConfirm();
            }
        });

        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 15. 缺少服务提示弹窗
     */
    public void showBuyPrompt(String nickName, String tag, final BuyCallback callback) {
        String message = "";
        // tag "2" asks about plain AI review, and "3" asks about AI⁺ refined review. Any other tag
        // leaves the message empty, but the dialog still shows with both buttons.
        if ("2".equals(tag)) {
            message = "您目前没有AI批改次数，是否立即购买？";
        } else if ("3".equals(tag)) {
            message = "您目前没有AI⁺精批次数，是否立即购买？";
        }
        DialogBuilder dialog = new DialogBuilder(this.context);
        dialog.setOutsideTouchable(false);
        dialog.setTitle("提示");
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialog.setMessage(message);
        dialog.setMessageHeight(72);
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setPaddingTop(14);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setFirstButtonText("我再想想");
        dialog.setFirstButtonColor("#808080");
        dialog.setSecondButtonText("立即购买");
        dialog.setSecondButtonColor("#2AA7F8");

        dialog.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
            }
        });
        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
                callback.onConfirm();
            }
        });

        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 16. 查看批改规则提示弹窗
     */
    public void showRuleDialog(String rule, final BuyCallback callback) {
        DialogBuilder dialog = new DialogBuilder(this.context);
        dialog.setOutsideTouchable(false);
        // Unlike showRefineConfirm, rule is passed as-is rather than through Html.fromHtml.
        dialog.setMessage(rule);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setPaddingLeft(38);
        dialog.setPaddingRight(38);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setFirstButtonText("下次再说");
        dialog.setFirstButtonColor("#333333");
        dialog.setSecondButtonText("查看规则");
        dialog.setSecondButtonColor("#10A2FF");

        dialog.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
            }
        });
        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
                callback.onConfirm();
            }
        });

        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 17. 精批确认申请弹框
     */
    public void showRefineConfirm(String rule, int remainingCount, String type, final BuyCallback callback) {
        String message = "";
        // type "2" shows the caller's rule text, and "3" shows a remaining-count message; for
        // example, remainingCount 4 gives "您目前剩余 4 次精细批改". Any other type yields an empty message.
        if ("2".equals(type)) {
            message = rule;
        } else if ("3".equals(type)) {
            message = "<font color=\"#666666\">您目前剩余 </font><font color=\"#0FA2FF\">" + remainingCount + "</font><font color=\"#666666\"> 次精细批改，是否确认申请？</font>";
        }

        DialogBuilder dialog = new DialogBuilder(this.context);
        dialog.setOutsideTouchable(false);
        dialog.setTitle("提示");
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        // Both branches go through Html.fromHtml, so markup inside rule is rendered as styling.
        dialog.setMessage(Html.fromHtml(message));
        dialog.setMessageHeight(72);
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setPaddingTop(10);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setFirstButtonText("取消");
        dialog.setFirstButtonColor("#808080");
        dialog.setSecondButtonText("立即申请");
        dialog.setSecondButtonColor("#2AA7F8");

        dialog.setFirstListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
            }
        });
        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                CompositionDialogHelper.this.dialog.dismiss();
                callback.onConfirm();
            }
        });

        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /**
     * 18. 简单信息提示弹窗（文字左对齐）
     */
    public void showMessage(String message) {
        DialogBuilder dialog = new DialogBuilder(context);
        dialog.setOutsideTouchable(false);
        dialog.setTitle("提示");
        dialog.setTitleGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        dialog.setMessage(message);
        dialog.setMessageHeight(72);
        // Always left-aligned, unlike showTipMessage, which centres any message without "小时".
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setOrientation(LinearLayout.HORIZONTAL);
        dialog.setSecondButtonText("我知道了");
        dialog.setSecondButtonColor("#0FA2FF");
        final CompositionDialogHelper helper = this;
        dialog.setSecondListener(new DialogClickListener() {
            @Override
            public void onClick() {
                helper.dialog.dismiss();
            }
        });
        dialog.build();
        this.dialog = dialog;
        dialog.show();
    }

    /** Tip for a composition handed in with neither text nor an image. */
    public void showEmptyContentTip(int type) {
        // The text contains no "小时", so showTipMessage centres it.
        showTipMessage("请输入作文内容或上传作文图片后再提交");
    }

    // ==================== Popup 显示/隐藏 ====================

    public void showPopup() {
        // The isShowing check makes a repeat call a no-op, so the popup is not shown or dimmed
        // twice.
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Centred over the activity's decor view with no offset.
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // Passes 0.3f to StringUtils.setWindowAlpha to dim the activity behind the popup; the
            // popup's dismiss listener restores 1f.
            StringUtils.setWindowAlpha(activity, 0.3f);
        }
    }

    public void dismissPopup() {
        // Null-checked and a no-op when nothing is showing, so callers such as
        // RetryUploadResultCallback can call it even if no popup was ever created.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
