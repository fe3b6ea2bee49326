/*
 * Turns the play-permission response for one lecture into the next UI step, branching on
 * pay_status 1 to 4 and then on play_status, whether the lecture is free, and whether a source
 * path or alias is present. It holds the helper, lecture and context that PurchasedPlayCallback
 * later reads back. Any other pay_status, and some inner combinations, end with nothing shown.
 */
package com.brivetro.student1.utils;

class PlayCourseCallback implements com.brivetro.student1.utils.MicroLectureHelper.PlayCourseListener {
    final com.brivetro.student1.utils.MicroLectureHelper helper;
    final com.brivetro.student1.entity.MicroLectureStudyData data;
    final android.content.Context context;

    PlayCourseCallback(com.brivetro.student1.utils.MicroLectureHelper helper, com.brivetro.student1.entity.MicroLectureStudyData data, android.content.Context context) {
        this.helper = helper;
        this.data = data;
        this.context = context;
    }

    @Override
    public void OnHttpError(String msg) {
        // Network and server failures from requestPlayCourse arrive here and are only shown as a
        // toast.
        StringUtils.showToast(context, msg);
    }

    @Override
    public void onPlayCourseLoaded(com.brivetro.student1.entity.MicroPlayCourseBean result) {
        if (result.getPay_status() == 1) {
            if (data.getFreeWeike() == 1) {
                // 免费微课
                if ("1".equals(result.getPlay_status()) && result.getSource_path() != null) {
                    helper.showFreePlayPopup(data, result.getSource_path());
                } else {
                    helper.showFreePopup(data);
                }
            } else {
                // 付费微课
                helper.showPaidPopup(data);
            }
        } else if (result.getPay_status() == 2) {
            // For example, pay_status 2 with play_status "0" and no alias shows nothing at all.
            if ("1".equals(result.getPlay_status())) {
                helper.showExpirePopup(data, result.getEnd_day(), result.getSource_path());
            } else if (result.getAlias() != null) {
                helper.showAliasDialog(data.getTitle(),
                        result.getAlias().getVersion_alias(),
                        result.getAlias().getGrade_alias());
            }
        } else if (result.getPay_status() == 3) {
            if (data.getFreeWeike() == 1) {
                // Free lectures at this level wait for the parent-binding result before playing;
                // PurchasedPlayCallback keeps the response for its source path.
                ParentWeChatHelper.getInstance().checkParentBound(context, new PurchasedPlayCallback(this, result));
            } else {
                // play_status must be exactly "0" to show the alias dialog; any other value, or a
                // null alias, goes straight to playback.
                if ("0".equals(result.getPlay_status()) && result.getAlias() != null) {
                    helper.showAliasDialog(data.getTitle(),
                            result.getAlias().getVersion_alias(),
                            result.getAlias().getGrade_alias());
                } else {
                    helper.playMicroLecture(data, result.getSource_path());
                }
            }
        } else if (result.getPay_status() == 4) {
            if ("1".equals(result.getPlay_status())) {
                helper.playMicroLecture(data, result.getSource_path());
            } else if (result.getAlias() != null) {
                helper.showAliasDialog(data.getTitle(),
                        result.getAlias().getVersion_alias(),
                        result.getAlias().getGrade_alias());
            }
        }
    }
}
