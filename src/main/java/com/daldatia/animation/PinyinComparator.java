/*
 * Orders video views by a text key of peer id, the literal "video" and source id. toPinyin first
 * rewrites the key so that each Chinese character becomes its toneless lowercase pinyin followed
 * by the character itself, which makes Chinese names sort by spelling. setAscending, called before
 * sorting, picks ascending or descending order.
 */
package com.daldatia.animation;

import com.daldatia.view.video.CHVideoView;

import java.util.Comparator;

/**
 * 比较器
 */
public class PinyinComparator implements Comparator<CHVideoView> {

    private boolean ascending = true;

    public PinyinComparator() {

    }

    @Override
    public int compare(CHVideoView o1, CHVideoView o2) {
        String pinyin1 = toPinyin(o1.getPeerId() + ":" + "video" + ":" + o1.getSourceId());
        String pinyin2 = toPinyin(o2.getPeerId() + ":" + "video" + ":" + o2.getSourceId());

        // Descending order swaps the operands rather than negating the result.
        if (this.ascending) {
            return pinyin1.compareTo(pinyin2);
        } else {
            return pinyin2.compareTo(pinyin1);
        }
    }

    /**
     * 把汉字转成拼音并保留原字符，用于排序
     */
    public String toPinyin(String src) {

        String tt = "";
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);

        char[] cc = src.trim().toCharArray();
        try {
            // Every character is appended once at the end of its step; a Chinese character is
            // first preceded by its first pinyin reading. An uppercase letter strictly between A
            // and Z appends itself, lowercases the whole key built so far, then appends itself
            // again, so "B" becomes "bB", while "A", "Z" and other characters are copied once.
            for (int index = 0; index < cc.length; index++) {
                //转化汉字
                if (Character.toString(cc[index]).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(cc[index], format);
                    tt += temp[0];
                } else if (cc[index] > 'A' && cc[index] < 'Z') {
                    tt += Character.toString(cc[index]);
                    tt = tt.toLowerCase();
                }
                //回复字符
                tt += Character.toString(cc[index]);
            }
        } catch (Exception e) {
            // Any exception ends the loop, and the key built so far is still returned.
            e.printStackTrace();
        }
        return tt;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

}
