/*
 * Rewrites question text for display. The first <img>…</img> span becomes its inner path, prefixed
 * with a fixed image base URL and wrapped in #!# markers. The first <Title>…</Title> span then
 * becomes its inner text wrapped in ###. Each step runs only when both of its tags appear.
 */
package com.brivetro.student1.utils;

import android.util.Log;

/**
 * 内容格式化工具类
 * 处理标题图片标记的转换
 */
public class ContentFormatter {
    
    /**
     * 格式化试题内容
     * 支持<img>标签和<Title>标签的处理
     * 
     * @param content 原始内容
     * @return 格式化后的内容
     */
    public static String formatContent(String content) {
        String result = content;
        
        // 处理图片标签
        if (content.contains("<img>") && content.contains("</img>")) {
            // The indices come from the first opening tag and the first closing tag only, and
            // replace() then swaps every identical copy of that span. If the closing tag comes
            // before the opening one, substring throws StringIndexOutOfBoundsException.
            String before = result.substring(result.indexOf("<img>"), 
                                           result.indexOf("</img>") + "</img>".length());
            String imgPath = result.substring(result.indexOf("<img>") + "<img>".length(), 
                                            result.indexOf("</img>"));
            
            result = result.replace(before, "#!#" + "http://static.books.example/book/images/" + imgPath + "#!#");
            
            Log.e("info", "imgPath:" + imgPath);
            Log.e("info", "str:" + result);
        }
        
        // 处理标题标签
        if (result.contains("<Title>") && result.contains("</Title>")) {
            String titleBefor = result.substring(result.indexOf("<Title>"), 
                                               result.indexOf("</Title>") + "</Title>".length());
            String titleContent = result.substring(result.indexOf("<Title>") + "<Title>".length(), 
                                                  result.indexOf("</Title>"));
            
            result = result.replace(titleBefor, "###" + titleContent + "###");
            
            Log.e("titleContent", "titleContent:" + titleContent);
            Log.e("info", "str:" + result);
        }
        
        return result;
    }
}
