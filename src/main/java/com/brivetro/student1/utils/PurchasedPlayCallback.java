/*
 * Receives the parent-binding result for a free lecture whose pay_status was 3. When bound it
 * plays with the source path from the saved response bean; otherwise it shows the bind dialog on
 * the callback's context.
 */
package com.brivetro.student1.utils;

class PurchasedPlayCallback implements com.brivetro.student1.utils.ParentWeChatHelper.BindResultListener {
    final com.brivetro.student1.utils.PlayCourseCallback playCallback;
    final com.brivetro.student1.entity.MicroPlayCourseBean bean;

    PurchasedPlayCallback(com.brivetro.student1.utils.PlayCourseCallback playCallback, com.brivetro.student1.entity.MicroPlayCourseBean bean) {
        this.playCallback = playCallback;
        this.bean = bean;
    }

    @Override
    public void onResult(boolean isBound) {
        if (isBound) {
            playCallback.helper.playMicroLecture(playCallback.data, bean.getSource_path());
        } else {
            com.brivetro.student1.utils.ParentWeChatHelper.getInstance().showBindDialog(playCallback.context);
        }
    }
}
