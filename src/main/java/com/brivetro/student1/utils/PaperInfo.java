/*
 * Serializable pair of a paper's id and title, filled in by PushTestBackToTestSet from the paper
 * lookup tables.
 */
package com.brivetro.student1.utils;

import java.io.Serializable;

public class PaperInfo implements Serializable{
	
	private int PaperId;
	private String PaperTitle;
	public void setPaperId(int PaperId){
		this.PaperId = PaperId;
	}
	public int getPaperId(){
		return PaperId;
	}
	public void setPaperTitle(String PaperTitle){
		this.PaperTitle = PaperTitle;
	}
	public String getPaperTitle(){
		return PaperTitle;
	}
}
