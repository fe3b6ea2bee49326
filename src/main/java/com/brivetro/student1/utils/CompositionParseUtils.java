/*
 * Rewrites the first <img> element into an image URL wrapped in #!# markers, and the first <Title>
 * element into its text wrapped in ### markers.
 */
package com.brivetro.student1.utils;

import android.util.Log;

public class CompositionParseUtils {
	public static String xmlParser(String xml){
		// 判断是否是类似这样的格式：<img>19一1.jpg</img>
		if(xml.contains("<img>")&&xml.contains("</img>")){
			// The offsets +6 and +5 are the lengths of "</img>" and "<img>", so
			// "a<img>x.jpg</img>b" yields the element "<img>x.jpg</img>" and the path "x.jpg".
			String img = xml.substring(xml.indexOf("<img>"), xml.indexOf("</img>")+6);
			String imgPath = xml.substring(xml.indexOf("<img>")+5, xml.indexOf("</img>"));
			xml = xml.replace(img, "#!#"+"http://static.example/book/images/"+imgPath+"#!#");
			Log.e("info", "imgPath:"+imgPath);
			Log.e("info", "str:"+xml);
		}
		if(xml.contains("<Title>")&&xml.contains("</Title>")){
			// The offsets +8 and +7 are the lengths of "</Title>" and "<Title>"; replace()
			// rewrites every copy of that exact element.
			String title = xml.substring(xml.indexOf("<Title>"), xml.indexOf("</Title>")+8);
			String titleContent = xml.substring(xml.indexOf("<Title>")+7, xml.indexOf("</Title>"));
			xml = xml.replace(title, "###"+titleContent+"###");
			Log.e("titleContent", "titleContent:"+titleContent);
			Log.e("info", "str:"+xml);
		}
		return xml;
	}
}
