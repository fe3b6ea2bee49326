/*
 * Holds the parts of one test's question set as plain fields with getters and setters; toString is
 * its only logic. Lists and maps are stored and returned by reference, so a caller that changes a
 * list after setting it changes what this object holds.
 */
package com.brivetro.student1.utils;

import java.util.List;
import java.util.Map;

public class OneSixTwoOne_Class {
	
	private String testId;
	private List<String> Qslist;//需要处理显示（除去图片之外的图片）
	private List<String> Qs2list;
	private List<String>Solist;
	private List<String>Lalist;
	/**
	 * Each element is a string-to-string map; its keys are whatever the code filling this list
	 * puts in.
	 */
	private List<Map<String,String>> Salist;
	private String img;//图片
	private String QsContent;
	private List<String> title1list;
	private List<String> title2list;
	
	/**
	 * Kept alongside the lists; toString leaves it out.
	 */
	private String htmlstr;
	private String answerHtml;
	
	public String getTestId() {
		return testId;
	}
	public void setTestId(String testId) {
		this.testId = testId;
	}
	
	public String getQsContent() {
		return QsContent;
	}
	public void setQsContent(String qsContent) {
		QsContent = qsContent;
	}
	
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	
	public List<String> getTitle1list() {
		return title1list;
	}
	public void setTitle1list(List<String> title1list) {
		this.title1list = title1list;
	}
	
	public List<String> getQslist() {
		return Qslist;
	}
	public void setQslist(List<String> qslist) {
		Qslist = qslist;
	}
	
	public List<String> getTitle2list() {
		return title2list;
	}
	public void setTitle2list(List<String> title2list) {
		this.title2list = title2list;
	}
	
	public List<String> getQs2list() {
		return Qs2list;
	}
	public void setQs2list(List<String> qs2list) {
		Qs2list = qs2list;
	}
	
	public List<String> getSolist() {
		return Solist;
	}
	public void setSolist(List<String> solist) {
		Solist = solist;
	}
	public List<Map<String,String>> getSalist() {
		return Salist;
	}
	public void setSalist(List<Map<String,String>> salist) {
		Salist = salist;
	}
	public List<String> getLalist() {
		return Lalist;
	}
	public void setLalist(List<String> lalist) {
		Lalist = lalist;
	}
	
	public String getHtmlstr() {
		return htmlstr;
	}
	public void setHtmlstr(String htmlstr) {
		this.htmlstr = htmlstr;
	}
	
	public String getAnswerHtml() {
		return answerHtml;
	}
	public void setAnswerHtml(String answerHtml) {
		this.answerHtml = answerHtml;
	}
	@Override
	public String toString() {
		// The debug text gives the id, the image and every list, one per line; QsContent, htmlstr
		// and answerHtml are left out.
		return "testId="+testId+"\n img="+img+"\n title1list="+title1list+"\n Qslist="+Qslist+"\n title2list="+title2list+"\n Qs2list="+Qs2list+"\n"
				+" Solist="+Solist+"\n Salist="+Salist+"\n Lalist="+Lalist;
	}
}
