package com.brivetro.student1.utils;

/**
 * Names of the word-practice question styles.
 */
public class TextFormatUtils {
    private static final String[] STYLE_NAMES = {"比较级", "最高级", "过去式", "过去分词", "复数", "现在分词",
            "第三人称单数", "同义词", "反义词", "中文释义", "看音标写单词"};

    /** The Chinese name of question style "1" to "11"; "#**#" for any other text. */
    public static String formatText(String style) {
        try {
            int index = Integer.parseInt(style.trim()) - 1;
            if (index >= 0 && index < STYLE_NAMES.length) {
                return STYLE_NAMES[index];
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "#**#";
    }
}
