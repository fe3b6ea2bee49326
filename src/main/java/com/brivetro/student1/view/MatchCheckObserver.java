/*
 * Receives the result of the popup's match check on the main thread and acts on it. A result of -1
 * sends the default-book change request, notifies the popup's switch listener and dismisses the
 * popup. Any other value dismisses the popup first and then asks the user to confirm in a
 * two-button dialog. ConfirmCallback repeats the switch when the user accepts, and both callbacks
 * reach the popup through this object's fields.
 */
package com.brivetro.student1.view;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.StuHttpManager;

class MatchCheckObserver implements io.reactivex.SingleObserver<Integer> {
    final TextbookSelectPopup owner;
    final int gradeId;
    final String unitId;
    final String windowType;
    final String divideType;

    MatchCheckObserver(TextbookSelectPopup textbookSelectPopup, int gradeId, String unitId, String windowType, String divideType) {
        owner = textbookSelectPopup;
        this.gradeId = gradeId;
        this.unitId = unitId;
        this.windowType = windowType;
        this.divideType = divideType;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void onSuccess(Integer integer) {
        // -1 means the choice matches, so the switch happens at once. Grade, unit, window type and
        // divide type are the values captured when the verify button was pressed, not the popup's
        // current fields.
        if (integer == -1) {
            StuHttpManager stuHttpManager = new StuHttpManager(owner.context);
            stuHttpManager.changeDefaultBook(String.valueOf(MyApplication.getUserId()),
                    owner.preferences.getString3("versionId"), String.valueOf(gradeId),
                    unitId, MyApplication.getInstance().getVersionAliasId(), null);
            if (owner.switchListener != null) {
                owner.switchListener.onSwitch(gradeId, unitId, windowType, divideType);
            }

            if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
                owner.popupWindow.dismiss();
            }
        } else {
            // The popup is dismissed before the dialog is built so that the two windows are never
            // shown together. The dismissal does not revert the grid, because the verify button
            // already set confirmed.
            if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
                owner.popupWindow.dismiss();
            }
            MessageDialogBuilder messageDialogBuilder = new MessageDialogBuilder(owner.context);
            messageDialogBuilder.setTitle("您选择的适用教材和套餐不匹配");
            messageDialogBuilder.setMessage("可能影响某些功能的正常使用，确定切换到该适用教材吗？");
            messageDialogBuilder.setFirstText("取消");
            messageDialogBuilder.setSecondText("确定");
            messageDialogBuilder.setSecondListener(new ConfirmCallback(this));
            messageDialogBuilder.setFirstListener(new MismatchCancelCallback(this));
            messageDialogBuilder.build();
            messageDialogBuilder.show();
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failed check only closes the popup. No request is sent and no listener is told.
        if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
            owner.popupWindow.dismiss();
        }
    }
}
