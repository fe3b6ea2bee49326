/*
 * Arranges video views in a grid of equal cells centred in their RelativeLayout parent.
 * layoutViews removes an 8-pixel border on each side and sorts the caller's list in place, placing
 * hosts first, then role 5, then the rest. computeGrid picks how many cells go on each axis,
 * computeCellLayout fits the largest cell of the given ratio and finds the centring offsets, and
 * layoutSpecial writes margins through placeView and setViewLayout. Here rows counts the cells per
 * line across availWidth, and columns counts the lines stacked down availHeight.
 */
package com.daldatia.animation;

import android.content.Context;
import android.widget.RelativeLayout;

import gardavex.utils.Tool;

import com.daldatia.view.video.CHVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * GALLERY布局-网格模式
 */
public class VideoGridLayout {
    private static VideoGridLayout instance;
    /**
     * 间距
     */
    private int gap = 8;
    private int columns = 1;
    private int rows = 1;
    private int cellWidth;
    private int cellHeight;
    private int availWidth;
    private int availHeight;

    private int ratioHeight;
    private int ratioWidth;

    private Context context;


    private static List<CHVideoView> normalViews = Collections.synchronizedList(new ArrayList<CHVideoView>());
    private static List<CHVideoView> priorityViews = new ArrayList<CHVideoView>();
    private static List<CHVideoView> hostViews = new ArrayList<CHVideoView>();

    /**
     * For example, 5 or 6 views give three cells per line on two lines, 9 gives three by three,
     * and more than 18 give seven per line on four lines; with no views no branch matches and the
     * previous values stay.
     */
    private void computeGrid() {
        // 设置网格中行数与列数
        if (views.size() == 1) {
            this.rows = 1;
            this.columns = 1;
        } else if (views.size() == 2) {
            this.rows = 2;
            this.columns = 1;
        } else if (views.size() > 2 && views.size() < 5) {
            this.rows = 2;
            this.columns = 2;
        } else if (views.size() > 4 && views.size() < 7) {
            this.rows = 3;
            this.columns = 2;
        } else if (views.size() > 6 && views.size() < 9) {
            this.rows = 4;
            this.columns = 2;
        } else if (views.size() > 8&&views.size() < 10) {
            this.rows = 3;
            this.columns = 3;
        } else if (views.size() > 9 && views.size() < 13) {
            this.rows = 4;
            this.columns = 3;
        } else if (views.size() > 12&&views.size() < 16) {
            this.rows = 5;
            this.columns = 3;
        } else if (views.size() > 15 && views.size() < 19) {
            this.rows = 6;
            this.columns = 3;
        } else if (views.size() > 18) {
            this.rows = 7;
            this.columns = 4;
        }

        // 平板设备上的行列调整
        if (Tool.isPad(context)) {
            // When Tool.isPad reports true, 13 to 16 views use four by four, and more than 16 use
            // four lines of five.
            if (views.size() > 12 && views.size() <= 16) {
                this.rows = 4;
                this.columns = 4;
            } else if (views.size() > 16) {//大于16
                this.rows = 4;
                this.columns = 5;
            }
        }

        //这里第一次行列确定了之后分配尺寸。
        computeCellLayout();
    }

    /**
     * 计算Cell布局，按传入的宽高比例
     */
    private void computeCellLayout() {
        // 计算canvas的大小
        //最初计算的默认间隙值：8，
        cellHeight = (availHeight - (columns - 1) * gap) / columns;
        //根据比例计算出宽度
        cellWidth = cellHeight * ratioWidth / ratioHeight;
        // 判断宽度如果超过了
        if (cellWidth * rows + (rows - 1) * gap > availWidth) {
            // The first try splits availHeight among the lines and derives the width from the
            // ratio; if that overflows availWidth, the width is split instead. With availWidth
            // 1080, availHeight 1920, ratio 3:4 and four views, 956 tall gives 717 wide, and 2 *
            // 717 + 8 > 1080, so cellWidth becomes 536 and cellHeight 714.
            cellWidth = (availWidth - gap * (rows - 1)) / rows;
            cellHeight = cellWidth * ratioHeight / ratioWidth;
        }
        //减掉的之前位置的空白，
        offsetX = (availHeight + 8 * 2 - cellHeight * columns - (columns - 1) * gap) / 2;
        // Both offsets add back the 16 pixels removed in layoutViews, which centres the grid in
        // the full parent: the example gives offsetX (1936 - 1428 - 8) / 2 = 250 and offsetY (1096
        // - 1072 - 8) / 2 = 8.
        offsetY = (availWidth + 8 * 2- cellWidth * rows - gap * (rows - 1)) / 2;
    }

    private void layoutRange(int begin, int end) {
        for (int i = begin; i < end; ++i) {
            int r = (i + 1) / rows;
            int c = (i + 1) % rows;
            if (c == 0) {
                r -= 1;
            }
            // 根据i+1与总行数对比，并考证i+1处于第几列
            if (c == 0) {
                c = rows;
            }
            // The line index moves the top margin by cellHeight + gap and the cell index moves the
            // left margin by cellWidth + gap; in the example, i = 2 lands at top 972 and left 8.
            placeView(views.get(i), offsetX + (cellHeight + gap) * r, offsetY + (cellWidth + gap) * (c - 1));
        }
    }

    /**
     * offsetY is the first cell's left margin and offsetX, declared below, its top margin.
     */
    private int offsetY;
    private int offsetX;

    private void placeView(CHVideoView smallVideoView, int uPos, int vPos) {
        setViewLayout(cellWidth, cellHeight, smallVideoView, uPos, vPos);
    }

    public static VideoGridLayout getInstance() {
        if (instance == null) {
            synchronized (VideoGridLayout.class) {
                if (instance == null) {
                    instance = new VideoGridLayout();
                }
            }
        }
        return instance;
    }

    /***
     * 功能描述:根据首字母排序
     */
    public static void sortViews(ArrayList<CHVideoView> views) {
        // Shared static scratch lists collect the groups, sorted by pinyin key, and are then
        // written back into the caller's list.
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
            Collections.sort(normalViews, pinyinComparator);
            if (priorityViews.size() > 1) {
                Collections.sort(priorityViews, pinyinComparator);
            }
            if (hostViews.size() > 0) {
                Collections.sort(hostViews, pinyinComparator);
            }
            //添加到默认list中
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

    /**
     * 根据不同传入人数，合并排版
     */
    private void layoutSpecial() {
        // With three views, the first sits alone on the top line, centred at (availWidth -
        // cellWidth) / 2, e.g. (1080 - 536) / 2 = 272, and the other two fill the second line.
        if (views.size() == 3) {
            int offset = (availWidth - cellWidth) / 2;
            for (int i = 0; i < views.size(); ++i) {
                if (i == 0) {
                    placeView(views.get(i), offsetX, offset);
                } else {
                    placeView(views.get(i), offsetX + cellHeight + gap, offsetY + (gap + cellWidth) * (i - 1));
                }
            }
        } else if (views.size() == 5) {
            // With five views, the first two are centred as a pair on the top line, and views 2 to
            // 4 fill the second line, each cellWidth + gap further along.
            int offset = (availWidth - (cellWidth * 2) - gap) / 2;
            for (int i = 0; i < views.size(); ++i) {
                if (i < 2) {
                    if (i == 0) {
                        placeView(views.get(i), offsetX, offset );
                    } else {
                        placeView(views.get(i), offsetX , offset + cellWidth + gap);
                    }
                } else {
                    placeView(views.get(i), offsetX + cellHeight + gap, offsetY + (gap + cellWidth) * (i - 2));
                }
            }
        } else {
            layoutRange(0, views.size());
        }
    }

    /**
     * top and left become the margins, and a negative value keeps the current margin;
     * ALIGN_PARENT_BOTTOM and CENTER_IN_PARENT are dropped.
     */
    public void setViewLayout(int width, int height, CHVideoView view, int top, int left) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.removeRule(12);
        layoutParams.removeRule(13);
        if (top >= 0) {
            layoutParams.topMargin = top;
        }
        if (left >= 0) {
            layoutParams.leftMargin = left;
        }
        view.setLayoutParams(layoutParams);
        view.setFreeVideo(true);
    }

    /**
     * basicWidth and basicHeight set the aspect ratio and must be non-zero; ctx is used only for
     * the tablet check.
     */
    public void layoutViews(ArrayList<CHVideoView> views, int displayMetrics, int infoBarHeight, int barHeight, int basicWidth, int basicHeight, Context ctx) {
        this.views = views;
        availWidth = displayMetrics - 8 * 2;
        availHeight = infoBarHeight - 8 * 2;
        ratioHeight = basicHeight;
        ratioWidth = basicWidth;
        context = ctx;
        sortViews(this.views);
        computeGrid();
        layoutSpecial();
    }
}
