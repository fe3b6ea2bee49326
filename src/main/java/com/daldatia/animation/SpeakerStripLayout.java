/*
 * Lays out a speaker view: the first view is drawn large and the rest become thumbnails stacked in
 * up to four columns of six beside it. layoutViews stores the sizes and focus key. computeLayout
 * then sorts the caller's list in place, moves the focused view to index 0, and derives the
 * thumbnail size, main size and main offset into fields, which applyLayout turns into layout
 * params. In this code availHeight feeds left margins and availWidth feeds top margins, and
 * bottomAreaHeight holds the horizontal extent of the thumbnail columns.
 */
package com.daldatia.animation;

import android.widget.RelativeLayout;

import com.daldatia.view.video.CHVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * GALLERY布局-speaker模式
 */
public class SpeakerStripLayout {
    private static SpeakerStripLayout instance;
    /**
     * 间距
     */
    int gap = 8;

    //requireHeight
    int mainAreaHeight;

    int bottomAreaHeight;
    //小的
    int thumbWidth;
    int thumbHeight;
    //大的
    int mainWidth;
    int mainHeight;

    private int availWidth;
    private int availHeight;

    private int ratioWidth;
    private int ratioHeight;
    /**
     * Compared with peerId + ":" + sourceId of each view; the matching view is moved to index 0
     * and drawn large.
     */
    private String focusKey;
    /**
     * 开始左边和上面
     */
    int startLeft = 8, startTop = 0;


    private void computeLayout() {
        // The branches differ only in the number of thumbnail columns: one up to 7 views, two up
        // to 13, three up to 19, and four above that.
        if (views.size() <= 7) {
            thumbWidth = 0;
            thumbHeight = 0;
            sortViews(this.views);
            for (int i = 0; i < views.size(); i++) {
                // If several views match, each is swapped to index 0 in turn, so the last match
                // ends up first; a null focusKey matches nothing and leaves the host-first order.
                if ((views.get(i).getPeerId() + ":" + views.get(i).getSourceId()).equals(this.focusKey)) {
                    Collections.swap(views, 0, i);
                }
            }
            /** 计算小窗宽高 */
            thumbWidth = ratioHeight * ((availWidth - 7 * gap) / 6) / ratioWidth;
            // Six thumbnails and seven gaps fill availWidth: 1000 gives (1000 - 56) / 6 = 157. The
            // line above scales this by ratioHeight / ratioWidth, so with 4 and 3 thumbWidth is 4
            // * 157 / 3 = 209.
            thumbHeight = ((availWidth - 7 * gap) / 6);
            //此时16（2个间隔）后面的为bottom
            bottomAreaHeight = (thumbWidth + gap * 2);
            // One column plus two gaps, 209 + 16 = 225, is taken from availHeight 2000, leaving
            // 1775; mainWidth is then 1767 and mainHeight 1767 * 3 / 4 = 1325.
            mainAreaHeight = availHeight - bottomAreaHeight;
            //计算主界面宽高
            mainWidth = mainAreaHeight - 8;
            mainHeight = mainWidth * ratioWidth / ratioHeight;
        } else if (views.size() > 7 && views.size() <= 13) {
            thumbWidth = 0;
            thumbHeight = 0;
            sortViews(this.views);
            for (int i = 0; i < views.size(); i++) {
                if ((views.get(i).getPeerId() + ":" + views.get(i).getSourceId()).equals(this.focusKey)) {
                    Collections.swap(views, 0, i);
                }
            }
            /** 计算小窗宽高 */
            thumbWidth = ratioHeight * ((availWidth - 7 * gap) / 6) / ratioWidth;
            thumbHeight = ((availWidth - 7 * gap) / 6);
            //底部区域两栏显示，3个间隔
            bottomAreaHeight = (thumbWidth + gap) * 2 + gap;
            // Each extra column adds thumbWidth + gap: two columns of 209 give 2 * 217 + 8 = 442.
            mainAreaHeight = availHeight - bottomAreaHeight;
            //计算主界面宽高
            mainWidth = mainAreaHeight - 8;
            mainHeight = mainWidth * ratioWidth / ratioHeight;
        } else if (views.size() > 13 && views.size() <= 19) {
            thumbWidth = 0;
            thumbHeight = 0;
            sortViews(this.views);
            for (int i = 0; i < views.size(); i++) {
                if ((views.get(i).getPeerId() + ":" + views.get(i).getSourceId()).equals(this.focusKey)) {
                    Collections.swap(views, 0, i);
                }
            }
            /** 计算小窗宽高 */
            thumbWidth = ratioHeight * ((availWidth - 7 * gap) / 6) / ratioWidth;
            thumbHeight = ((availWidth - 7 * gap) / 6);
            //底部区域三栏显示，4个间隔
            bottomAreaHeight = (thumbWidth + gap) * 3 + gap;
            mainAreaHeight = availHeight - bottomAreaHeight;
            //计算主界面宽高
            mainWidth = mainAreaHeight - 8;
            mainHeight = mainWidth * ratioWidth / ratioHeight;
        } else {
            thumbWidth = 0;
            thumbHeight = 0;
            sortViews(this.views);
            for (int i = 0; i < views.size(); i++) {
                if ((views.get(i).getPeerId() + ":" + views.get(i).getSourceId()).equals(this.focusKey)) {
                    Collections.swap(views, 0, i);
                }
            }
            /** 计算小窗宽高 */
            thumbWidth = ratioHeight * ((availWidth - 7 * gap) / 6) / ratioWidth;
            thumbHeight = ((availWidth - 7 * gap) / 6);
            //底部区域四栏显示，5个间隔
            bottomAreaHeight = (thumbWidth + gap) * 4 + gap;
            mainAreaHeight = availHeight - bottomAreaHeight;
            //计算主界面宽高
            mainWidth = mainAreaHeight - 8;
            mainHeight = mainWidth * ratioWidth / ratioHeight;
        }
        // Reset so that offsets from a previous call do not carry over.
        startLeft = 8;
        startTop = 0;
        // A main view taller than availWidth is shrunk to availWidth less 16 and centred in the
        // free space. In the example 1325 > 1000, so mainHeight becomes 984, mainWidth 984 * 4 / 3
        // = 1312, startLeft (2000 - 225 - 1312 + 8) / 2 = 235 and startTop (1000 - 984) / 2 = 8.
        if (this.mainHeight > availWidth) {
            this.mainHeight = availWidth - 2 * 8;
            this.mainWidth = this.mainHeight * ratioHeight / ratioWidth;
            startLeft = (availHeight - bottomAreaHeight - this.mainWidth + 8) / 2;
            startTop = (availWidth - this.mainHeight) / 2;
        } else {
            // Otherwise only the vertical position is centred, and startLeft stays 8.
            startTop = (availWidth - this.mainHeight) / 2;
        }
    }


    public static SpeakerStripLayout getInstance() {
        if (instance == null) {
            synchronized (SpeakerStripLayout.class) {
                if (instance == null) {
                    instance = new SpeakerStripLayout();
                }
            }
        }
        return instance;
    }


    /***
     * 功能描述:根据首字母排序
     */
    public static void sortViews(ArrayList<CHVideoView> views) {
        // Puts hosts (role 0) first in their input order, then every other view ascending by
        // pinyin key, rewriting the caller's list. Unlike the other layouts, role 5 gets no group
        // of its own and the scratch lists are local.
        if (views != null && views.size() > 0) {
            List<CHVideoView> normalViews = Collections.synchronizedList(new ArrayList<CHVideoView>());
            List<CHVideoView> hostViews = new ArrayList<CHVideoView>();
            //分组
            for (CHVideoView chVideoView : views) {
                if (chVideoView.getRole() == 0) {
                    hostViews.add(chVideoView);
                } else {
                    normalViews.add(chVideoView);
                }
            }
            if (normalViews.size() > 1) {
                PinyinComparator pinyinComparator = new PinyinComparator();
                pinyinComparator.setAscending(true);
                Collections.sort(normalViews, pinyinComparator);
            }
            if (hostViews.size() > 0) {
                for (int i = hostViews.size() - 1; i >= 0; i--) {
                    normalViews.add(0, hostViews.get(i));
                }
            }

            if (normalViews != null && normalViews.size() > 0) {
                views.clear();
                views.addAll(normalViews);
                normalViews.clear();
            }
        }
    }


    private ArrayList<CHVideoView> views;


    private void applyLayout() {
        /***这里断定第一个为主*/
        int itemWidth, itemHeight;
        for (int i = 0; i < views.size(); i++) {
            if (i == 0) {
                itemWidth = mainWidth;
            } else {
                itemWidth = thumbWidth;
            }
            if (i == 0) {
                itemHeight = mainHeight;
            } else {
                itemHeight = thumbHeight;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) views.get(i).getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.width = itemWidth;
            // Drops CENTER_IN_PARENT, ALIGN_PARENT_BOTTOM and ALIGN_PARENT_TOP so that the margins
            // decide the position.
            layoutParams.removeRule(13);
            layoutParams.removeRule(12);
            layoutParams.removeRule(10);

            if (i == 0) {
                // A lone view ignores the computed offsets and is centred in the parent instead.
                if (views.size() == 1) {
                    layoutParams.leftMargin = 0;
                    layoutParams.topMargin = 0;
                    layoutParams.addRule(13);
                } else {
                    layoutParams.leftMargin = startLeft;
                    layoutParams.topMargin = startTop;
                }
                views.get(i).setFreeVideo(true);
            } else {
                int topMargin = 0;
                int leftMargin = 0;
                // Thumbnail i goes to column (i - 1) / 6, each column thumbWidth + 8 further
                // right; indices 25 and above get zero margins. With the example numbers,
                // thumbnail 3 lands at left 235 + 1312 + 8 = 1555 and top 8 + 165 * 2 = 338.
                if (i < 7) {
                    leftMargin = startLeft + this.mainWidth + 8;
                    topMargin = 8 + (thumbHeight + 8) * (i - 1);
                } else if (i < 13) {
                    leftMargin = startLeft + this.mainWidth + itemWidth + 8 * 2;
                    topMargin = 8 + (thumbHeight + 8) * (i - 7);
                } else if (i < 19) {
                    leftMargin = startLeft + this.mainWidth + itemWidth * 2 + 8 * 3;
                    topMargin = 8 + (thumbHeight + 8) * (i - 13);
                } else if (i < 25) {
                    leftMargin = startLeft + this.mainWidth + itemWidth * 3 + 8 * 4;
                    topMargin = 8 + (thumbHeight + 8) * (i - 19);
                } else {
                    leftMargin = 0;
                    topMargin = 0;
                }
                layoutParams.leftMargin = leftMargin;
                layoutParams.topMargin = topMargin;
                views.get(i).setFreeVideo(false);
            }

            views.get(i).setLayoutParams(layoutParams);
        }
    }
    /**
     * speaker模式布局
     */
    public void layoutViews(ArrayList<CHVideoView> views, int displayMetrics, int infoBarHeight, int barHeight,
            int basicWidth, String focusKey) {
        // displayMetrics is stored as availHeight and infoBarHeight as availWidth; barHeight and
        // basicWidth are the aspect divisor and multiplier.
        this.views = views;
        availHeight = displayMetrics;
        availWidth = infoBarHeight;
        ratioHeight = barHeight;
        ratioWidth = basicWidth;
        this.focusKey = focusKey;
        // The fields are updated even for a null or empty list, but nothing is laid out then.
        if (views == null || views.size() == 0) {
            return;
        }
        computeLayout();
        applyLayout();

    }
}
