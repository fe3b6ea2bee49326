/*
 * Holds one comment's styled text and whether it gets a border, plus a table of five color
 * resource ids that BarrageView indexes when it tints text at random.
 */
package com.daldatia.view.barrage;

import android.text.SpannableStringBuilder;

import com.daldatia.R;

/**
 * 弹幕实体
 */

public class Barrage {

    /**
     * 弹幕的内容
     */
    private SpannableStringBuilder content;


    /**
     * 是否显示边框
     */
    private boolean bordered;

    private int[] colors = {R.color.white,
            R.color.barrage_color1,
            R.color.barrage_color2,
            R.color.barrage_color3,
            R.color.barrage_color4};


    /**
     * @param content 内容
     */
    public Barrage(SpannableStringBuilder content) {
        // Comments built through this public constructor are never bordered.
        this(content, R.color.white, false, -1);
    }

    private Barrage(SpannableStringBuilder content, int color, boolean bordered, int likeCount) {
        this.content = content;
        this.bordered = bordered;
    }

    /**
     * 获取颜色
     */
    public int getColor(int which) {
        // An index outside 0–4 returns 0 instead of throwing. BarrageView only passes
        // random.nextInt(5), so its lookups always land in the table.
        if (which >= colors.length || which < 0) {
            return 0;
        }
        return colors[which];
    }


    public SpannableStringBuilder getContent() {
        return content;
    }

    public boolean isBordered() {
        return bordered;
    }


}
