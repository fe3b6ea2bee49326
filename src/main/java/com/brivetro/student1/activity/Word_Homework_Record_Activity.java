/*
 * Shows the answered word-recitation questions of one homework and finishes with a result code.
 * getParam works out a record status from ExamScorer: 0 is treated as 1, and 2 becomes 5 once any
 * practice record has a real submit time. For the "homework_word" style it also takes the shared
 * question map and title list from StringUtils. bindList keeps only questions with a non-empty
 * answer and shows either the list or the empty layout. Back returns result 0, and the submit
 * button returns the status as the result code.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.ReciteQuestionAdapter;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.Recite_Question;
import com.brivetro.student1.utils.ExamScorer;
import com.brivetro.student1.utils.PracticeRecordBean;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Word_Homework_Record_Activity extends ActivityManager implements View.OnClickListener {

	private Intent intent;
	private String style;
	private String homeworkId;
	
	private ImageView imageView_back;	
	private LinearLayout linearLayout;
	private ListView listView;
	private RelativeLayout relativeLayout;
	private TextView textView_submitHomework;
	
	private ReciteQuestionAdapter listAdapter;
	
	/**
	 * This status value is also the result code returned when submit is tapped.
	 */
	private int recordType;
	/**
	 * Maps each title in titleList to its questions. Both come from StringUtils and are only set
	 * for the "homework_word" style.
	 */
	private Map<String,List<Recite_Question>> recordList;
	private List<Recite_Question> list;
	private List<String> titleList;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_record);
		getParam();
		findView();
		bindList();
	}

	private void getParam() {
		intent = getIntent();
		// The "style" extra is required, because equals is called on it here and in findView.
		style = intent.getStringExtra("style");
		homeworkId = intent.getStringExtra("homework");

		ExamScorer scorer = new ExamScorer(this);
		recordType = scorer.getHomeworkStatus(homeworkId);
		// An unknown status of 0 is handled as status 1.
		if(recordType == 0){
			recordType = 1;
		}
		// 状态为2且已有完成记录时，状态改为5
		boolean hasResult = false;
		// Status 2 becomes 5 as soon as one practice record has a submit time different from the
		// unset placeholder string it is compared against.
		if(recordType == 2){
			ReciteWordsSql sql = new ReciteWordsSql();
			List<PracticeRecordBean> examList = sql.getPracticeRecords("1", homeworkId);
			for(PracticeRecordBean record : examList){
				if(!record.getSubmitTime().equals("1970-01-01 00:00:00")){
					hasResult = true;
					break;
				}
			}
			if(hasResult){
				recordType = 5;
			}
		}
		// For any other style, titleList stays null, so setData yields an empty list and the empty
		// layout is shown.
		if(style.equals("homework_word")){
			recordList = StringUtils.questionCache;
			titleList = StringUtils.titleList;
		}
	}
	
	private void findView() {
		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		listView = (ListView) findViewById(R.id.listView);
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
		textView_submitHomework = (TextView) findViewById(R.id.textView_submitHomework);
		
		imageView_back.setOnClickListener(this);
		textView_submitHomework.setOnClickListener(this);
		
		// The submit button is only shown for the "homework_word" style.
		if(!style.equals("homework_word")){
			textView_submitHomework.setVisibility(View.GONE);
		}
		
		// Only status 2, and values outside 1, 3, 4 and 5, keep the default background. The button
		// stays clickable either way.
		if(recordType == 1|| recordType == 3 || recordType == 4 || recordType == 5){
			textView_submitHomework.setBackgroundColor(Color.GRAY);
		}
	}

	private void bindList() {
		setData();
		// setData always assigns a list, so this size check is safe even when titleList was null.
		if(list.size() > 0){
			linearLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			relativeLayout.setVisibility(View.GONE);
			listAdapter = new ReciteQuestionAdapter(getApplicationContext(), list);
			listView.setAdapter(listAdapter);
		}else{
			linearLayout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			relativeLayout.setVisibility(View.VISIBLE);
		}
	}
	
	private void setData() {
		list = new ArrayList<Recite_Question>();
		if(titleList == null){
			return;
		}
		for(String title:titleList){
			// Every title in titleList needs an entry in recordList, since the inner loop walks
			// the value returned here.
			List<Recite_Question> dataList = this.recordList.get(title);
			for(Recite_Question data : dataList){
				// Unanswered questions, meaning a null or empty answer, are left out.
				if(data.getrAnswers() != null && data.getrAnswers().length()>0){
					list.add(data);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageView_back:
				finishWithResult(0);
				break;
			case R.id.textView_submitHomework:
				// The parent receives the status, for example 5 when a submitted record exists.
				finishWithResult(recordType);
				break;
			default:
				break;
		}
	}
	
	private void finishWithResult(int recordType) {
		// The result code carries the status alone, and no data intent is attached.
		setResult(recordType);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		switch (keyCode) { 
			case KeyEvent.KEYCODE_BACK:
				// Only the first Back press event finishes with result 0. Repeated key events fall
				// through to the default handling.
				if(event.getRepeatCount() == 0){
					finishWithResult(0);
					return true;
				}
				break;
		} 
		return super.onKeyDown(keyCode, event); 
	} 
}
