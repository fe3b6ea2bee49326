/*
 * Receives the parent-binding result for AuthorizedPlayClick: when bound it plays the stored
 * lecture through the helper, otherwise it shows the bind dialog on the helper's context.
 */
package com.brivetro.student1.utils;

class PlayAuthorizedCallback implements com.brivetro.student1.utils.ParentWeChatHelper.BindResultListener {
    final AuthorizedPlayClick playClick;

    PlayAuthorizedCallback(AuthorizedPlayClick playClick) {
        this.playClick = playClick;
    }

    @Override
    public void onResult(boolean isBound) {
        if (isBound) {
            playClick.helper.playMicroLecture(playClick.data, playClick.sourcePath);
        } else {
            com.brivetro.student1.utils.ParentWeChatHelper.getInstance().showBindDialog(playClick.helper.context);
        }
    }
}
