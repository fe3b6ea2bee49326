/*
 * Positions and resizes a CHVideoView inside a RelativeLayout, using card and content sizes from
 * DialogSizer and the video size from RoomConfig. layoutVideo places the view by margins at a
 * given scale, and setVideoMargins pins it to the parent top at fixed margins. zoomVideo scales it
 * in place and shifts it by translation to keep it inside the card area.
 */
package com.daldatia.animation;

import android.widget.RelativeLayout;

import com.quabetra.dialog.DialogSizer;
import com.daldatia.view.video.CHVideoView;
import com.ralvovo.role.RoomConfig;

/**layout 设置*/
public class VideoLayoutHelper {

    /**
     * 设置视频的位置
     */
    public static void layoutVideo(
            CHVideoView videoView,
            float offsetX, float offsetY,
            int topMargin,
            double newScale) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        //设置videoView在container中的位置和缩放倍数
        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.removeRule(RelativeLayout.CENTER_IN_PARENT);
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL);

        int cardHeight = DialogSizer.getInstance().getCardHeight();
        int w = RoomConfig.getInstance().getVideoWidth();
        int h = RoomConfig.getInstance().getVideoHeight();
        int minHeight = cardHeight / 6;
        // Height is a sixth of the card height times the scale, and width keeps the video's
        // aspect. With card height 600, video 640 by 480 and scale 2, minHeight is 100. Width is
        // 640 * 100 / 480 = 133 in integer math, times 2 gives 266, and height is 200.
        params.width = (int) (w * minHeight / h * newScale);
        params.height = (int) (minHeight * newScale);
        // offsetX and offsetY pick a fraction of the free space. With card height 600, height 200
        // and offsetY 0.5, the top margin is 200 plus topMargin.
        params.topMargin = (int) ((DialogSizer.getInstance().getCardHeight() - params.height) * offsetY)
                + topMargin;
        params.leftMargin = (int) ((DialogSizer.getInstance().getCardWidth() - params.width) * offsetX
                + DialogSizer.getInstance().getOffset());
        videoView.setScalingType(1);
        videoView.setLayoutParams(params);
    }

    /**
     * 设置视频的边距
      */
    public static void setVideoMargins(CHVideoView videoView, int marginLeft, int marginTop) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        params.topMargin = marginTop;
        params.leftMargin = marginLeft;
        params.bottomMargin = 0;
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        videoView.setLayoutParams(params);
    }
    

    /**
     * 对视频做缩放
     */
    public static void zoomVideo(CHVideoView currentVideoView,float newScale) {
        int originH = DialogSizer.getInstance().getCardHeight();
        int originW = DialogSizer.getInstance().getCardWidth();
        int minTopMargin = DialogSizer.getInstance().getContentHeight() - originH;
        int minLeftMargin = (DialogSizer.getInstance().getContentWidth() - DialogSizer.getInstance().getCardWidth()) / 2;
        int leastHeight = originH / 6;
        // Out-of-range zooms change nothing. With card height 600 and a view 100 high, scales
        // above 6 or below 1 are ignored.
        if (((currentVideoView.getHeight() * newScale) > originH)
                || ((currentVideoView.getHeight() * newScale) < leastHeight)) {
            return;
        }
        //设置缩放倍数
        int newWidth = (int) (currentVideoView.getWidth() * newScale);
        int newHeight = (int) (currentVideoView.getHeight() * newScale);
        
        currentVideoView.setVideoScaleToLarge(newScale > 3.0f);
        currentVideoView.setScaleX(newScale);
        currentVideoView.setScaleY(newScale);
        
        //更新位置,检查位置是否在container内
        int currentTopY = currentVideoView.getTop() + DialogSizer.getInstance().getMargin()
  - (newHeight - currentVideoView.getHeight()) / 2;
        int currentLeftX = currentVideoView.getLeft() - (newWidth - currentVideoView.getWidth()) / 2;
        int currentBottomY = currentVideoView.getBottom() + (newHeight - currentVideoView.getHeight()) / 2;
        int currentRightX = currentVideoView.getRight() + (newWidth - currentVideoView.getWidth()) / 2;

        // Translation is reset first so each clamp measures from the layout position. A bottom or
        // right overflow is checked last and wins over a top or left correction on the same axis.
        currentVideoView.setTranslationX(0);
        currentVideoView.setTranslationY(0);
        if (currentTopY < minTopMargin) {
            currentVideoView.setTranslationY(minTopMargin - currentTopY);
        }
        if (currentLeftX < minLeftMargin) {
            currentVideoView.setTranslationX(minLeftMargin - currentLeftX);
        }
        if (currentBottomY > (DialogSizer.getInstance().getContentHeight() - DialogSizer.getInstance().getMargin())) {
            currentVideoView.setTranslationY(DialogSizer.getInstance().getContentHeight() - DialogSizer.getInstance().getMargin() - currentBottomY);
        }
        if (currentRightX > (minLeftMargin + originW)) {
            currentVideoView.setTranslationX((minLeftMargin + originW) - currentRightX);
        }
    }

}
