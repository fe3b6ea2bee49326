/*
 * Places video views in one row along the top of their RelativeLayout parent. layoutViews stores
 * the caller's list and sizes, computeLayout reorders that list in place and derives a single cell
 * size, and applyLayout writes each view's layout params left to right. The single instance keeps
 * these values in fields between calls, and the static scratch lists used by sortViews are shared
 * by every call.
 */
package com.daldatia.animation;

import android.widget.RelativeLayout;

import com.daldatia.view.video.CHVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * GALLERY布局-行显模式
 */
public class RowVideoLayout {

    private static RowVideoLayout instance;
    /**
     * 间距
     */
    int gap = 8;
    private int cellWidth = 0;
    private int cellHeight = 0;

    private int availWidth;
    private int ratioHeight;
    private int ratioWidth;

    private int count = 0;


    private static List<CHVideoView> normalViews = Collections.synchronizedList(new ArrayList<CHVideoView>());
    private static List<CHVideoView> priorityViews = new ArrayList<CHVideoView>();
    private static List<CHVideoView> hostViews = new ArrayList<CHVideoView>();

    private void computeLayout() {
        this.count = views.size();
        // With no views the previous cell sizes are kept, and applyLayout loops zero times.
        if (this.count == 0) {
            return;
        }
        sortViews(this.views);
        // Cells are first sized as if seven share the width: availWidth 1080 and gap 8 give (1080
        // - 64) / 7 = 145, and with ratioWidth 3 and ratioHeight 4 the height is 3 * 145 / 4 =
        // 108.
        cellWidth = (availWidth - (7 + 1) * gap) / 7;
        cellHeight = ratioWidth * cellWidth / ratioHeight;

        if (count <= 7) {
            cellWidth = (availWidth - (7 + 1) * gap) / 7;
            cellHeight = ratioWidth * cellWidth / ratioHeight;
        } else {
            // Above seven views the height keeps the seven-slot value and only the width shrinks:
            // ten views on 1080 give (1080 - 88) / 10 = 99.
            cellHeight = ratioWidth * cellWidth / ratioHeight;
            cellWidth = (availWidth - (count + 1) * gap) / count;
        }
    }

    public static RowVideoLayout getInstance() {
        if (instance == null) {
            synchronized (RowVideoLayout.class) {
                if (instance == null) {
                    instance = new RowVideoLayout();
                }
            }
        }
        return instance;
    }

    /**
     * Rewrites the caller's list in place as hosts (role 0), then role 5 views, then all others,
     * each group ascending by pinyin key; a null or empty list is left alone.
     */
    public static void sortViews(ArrayList<CHVideoView> views) {
        if (views != null && views.size() > 0) {
            normalViews.clear();
            priorityViews.clear();
            hostViews.clear();
            //分组
            for (CHVideoView chVideoView : views) {
                if (chVideoView.getRole() == 5) {
                    priorityViews.add(chVideoView);
                } else if (chVideoView.getRole() == 0) {
                    hostViews.add(chVideoView);
                } else {
                    normalViews.add(chVideoView);
                }
            }
            PinyinComparator pinyinComparator = new PinyinComparator();
            pinyinComparator.setAscending(true);
            if (normalViews.size() > 1) {
                Collections.sort(normalViews, pinyinComparator);
            }
            if (priorityViews.size() > 1) {
                Collections.sort(priorityViews, pinyinComparator);
            }
            if (hostViews.size() > 0) {
                Collections.sort(hostViews, pinyinComparator);
            }
            // Inserting at index 0 from the last element back keeps each group's order while
            // putting it ahead of the rest; hosts are inserted last, so they end up first.
            if (priorityViews.size() > 0) {
                for (int i = priorityViews.size() - 1; i >= 0; i--) {
                    normalViews.add(0, priorityViews.get(i));
                }
            }
            //前面的优先级更高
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
        for (int i = 0; i < views.size(); i++) {
            // Centres the row: three cells of 145 on 1080 give (1080 - 16 - 435) / 2 = 314, and
            // view i then starts at 314 + 153 * i.
            int left = (availWidth - (count - 1) * gap - (cellWidth * count)) / 2;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) views.get(i).getLayoutParams();
            // Rule ids 12, 13 and 14 are ALIGN_PARENT_BOTTOM, CENTER_IN_PARENT and
            // CENTER_HORIZONTAL. They are dropped and 10, ALIGN_PARENT_TOP, is added, so the
            // margins alone place the view.
            layoutParams.removeRule(12);
            layoutParams.removeRule(13);
            layoutParams.removeRule(14);
            layoutParams.addRule(10);
            layoutParams.width = cellWidth;
            layoutParams.height = cellHeight;
            layoutParams.topMargin = gap;
            layoutParams.leftMargin = left + gap * i + cellWidth * i;
            views.get(i).relayoutIcons(count > 7);
            views.get(i).setLayoutParams(layoutParams);
            views.get(i).setFreeVideo(false);
        }
    }

    /**
     * barHeight is the aspect divisor and basicWidth the multiplier; barHeight must be non-zero
     * whenever views is non-empty.
     */
    public void layoutViews(ArrayList<CHVideoView> views, int displayMetrics, int barHeight, int basicWidth) {
        this.views = views;
        availWidth = displayMetrics;
        ratioHeight = barHeight;
        ratioWidth = basicWidth;
        computeLayout();
        applyLayout();
    }
}
