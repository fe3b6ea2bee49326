/*
 * Handles the play button in the free-lecture popup. A valid click closes the popup and asks
 * ParentWeChatHelper for the parent-binding result, passing the stored helper, lecture and source
 * path on through PlayAuthorizedCallback.
 */
package com.brivetro.student1.utils;

class AuthorizedPlayClick extends com.brivetro.student1.utils.DebouncedClickListener {
    final com.brivetro.student1.utils.MicroLectureHelper helper;
    final android.widget.PopupWindow popup;
    final com.brivetro.student1.entity.MicroLectureStudyData data;
    final String sourcePath;

    AuthorizedPlayClick(com.brivetro.student1.utils.MicroLectureHelper helper, android.widget.PopupWindow popup, com.brivetro.student1.entity.MicroLectureStudyData data, String sourcePath) {
        this.helper = helper;
        this.popup = popup;
        this.data = data;
        this.sourcePath = sourcePath;
    }

    @Override
    protected void onValidClick() {
        popup.dismiss();
        // PlayAuthorizedCallback reads helper, data and sourcePath back from this object, which is
        // why these fields are final and package-visible.
        ParentWeChatHelper.getInstance().checkParentBound(helper.context, new PlayAuthorizedCallback(this));
    }

    @Override
    protected void onRapidClick() {
    }
}
