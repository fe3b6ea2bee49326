package com.brivetro.student1.utils;

import android.util.Log;

public class CompositionParseUtils {
	public static String xmlParser(String str){
		// 判断是否是类似这样的格式：<img>19一1.jpg</img>
		if(str.contains("<img>")&&str.contains("</img>")){
			String img = str.substring(str.indexOf("<img>"), str.indexOf("</img>")+6);
			String imgPath = str.substring(str.indexOf("<img>")+5, str.indexOf("</img>"));
			str = str.replace(img, "#!#"+"http://static.example/book/images/"+imgPath+"#!#");
			Log.e("info", "imgPath:"+imgPath);
			Log.e("info", "str:"+str);
		}
		if(str.contains("<Title>")&&str.contains("</Title>")){
			String title = str.substring(str.indexOf("<Title>"), str.indexOf("</Title>")+8);
			String titleContent = str.substring(str.indexOf("<Title>")+7, str.indexOf("</Title>"));
			str = str.replace(title, "###"+titleContent+"###");
			Log.e("titleContent", "titleContent:"+titleContent);
			Log.e("info", "str:"+str);
		}
		return str;
	}
}
