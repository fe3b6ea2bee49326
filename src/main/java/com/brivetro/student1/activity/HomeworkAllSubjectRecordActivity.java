/*
 * Shows the student's practice records for one homework, opens a record's answer analysis, and
 * submits one record as the homework. initData reads the launch extras once. onResume also runs
 * right after onCreate; it fetches the list through HomeworkRemoteClient, rebuilds the adapter and
 * sets the submit button from the status and the records' submit times. A submit click shows
 * SubmitDialog. Confirming picks a record, posts it, and then reloads the list with the submitted
 * flag on.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.PracticeRecordAdapter;

import gardavex.rtc.R;
import com.brivetro.student1.allobject.AllObjectResultActivity;
import com.brivetro.student1.allobject.HomeworkRemoteClient;
import com.brivetro.student1.entity.PracticeListAllSubjectBean;
import com.brivetro.student1.entity.QualityCompositionBean;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.PracticeRecordSubmitter;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.SubmitDialog;
import com.brivetro.student1.view.AdvertisementView;
import com.brivetro.student1.view.CompetitionDialog;

import java.util.List;

public class HomeworkAllSubjectRecordActivity extends ActivityManager implements View.OnClickListener{
	
	private ListView lv_homework;
	private TextView tv_right;
	/**
	 * Index into rList. A list tap sets it and a submit confirmation overwrites it; clickResult
	 * and submitHomework then read it.
	 */
	private int position; //当前选中的是第几个
	/**
	 * Null until the first response arrives, then replaced whole on each successful load.
	 */
	private List<PracticeListAllSubjectBean.ListBean> rList;
	private HomeworkRemoteClient repository;
	private ProgressDialog progressDialog;
	private PracticeRecordAdapter adapter;

	private TextView tv_tip;
	private String homeworkId;
	private boolean isSubmitted = false;
	private String status;
	private boolean isShare = false;
	/**
	 * Starts true, but initData overwrites it from the intent, where it defaults to false.
	 */
	private boolean isScoreDisplay = true;///是否展示分数
	
	private String msg = "";
	private String tip = "";
	private SubmitDialog dialog;
	
	
	private ImageView iv_back;
	
	private String type;
	
	private int requestType;
	private int isSelect;
	
	//是否需要同步到用户的学习空间
	private boolean isOpen;
	//获取图片并显示
	private PracticeRecordSubmitter cpBll;

	
	/**
	 * 有分数的静态方法
	 */
	public static void launchWithScore(Context context, String name, String id, boolean isSubmitted, String status, boolean isShare, boolean isScoreDisplay, boolean isOpen) {
		Intent intent = new Intent(context, HomeworkAllSubjectRecordActivity.class);
		intent.putExtra("type", name);
		intent.putExtra("hid", id);
		intent.putExtra("isSubmit", isSubmitted);
		intent.putExtra("status", status);
		intent.putExtra("isShare", isShare);
		intent.putExtra("isScoreDisplay", isScoreDisplay);
		intent.putExtra("syncToTcConfig", isOpen);
		context.startActivity(intent);
	}
	
	/**
	 * 无分数的静态方法
	 */
	public static void launch(Context context, String name, String id, boolean isSubmitted, String status, boolean isShare, boolean isOpen) {
		Intent intent = new Intent(context, HomeworkAllSubjectRecordActivity.class);
		intent.putExtra("type", name);
		intent.putExtra("hid", id);
		intent.putExtra("isSubmit", isSubmitted);
		intent.putExtra("status", status);
		intent.putExtra("isShare", isShare);
		// No isScoreDisplay extra is put here, so the screen reads it as false and hides scores.
		intent.putExtra("syncToTcConfig", isOpen);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_homework_objective_record);
		
		initView();
		initData();
        setListener();
		
	}
	
	
	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		lv_homework = (ListView) findViewById(R.id.lv_homework);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
	}
	
	
	private void initData() {
		
		new StuHttpManager(this);
		dialog = new SubmitDialog(this);
        repository = new HomeworkRemoteClient(this);
        Intent intent = getIntent();
		homeworkId = intent.getStringExtra("hid");
		isSubmitted = intent.getBooleanExtra("isSubmit", false);
		isOpen = intent.getBooleanExtra("syncToTcConfig", false);
		status = intent.getStringExtra("status");
		type = intent.getStringExtra("type");
		isShare = intent.getBooleanExtra("isShare", false);
		isScoreDisplay = intent.getBooleanExtra("isScoreDisplay", false);

	}
	
	private void initDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("数据更新");
			progressDialog.setMessage("练习记录数据更新中......");
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
	}
	
	private void showProgressDialog(){
		if(progressDialog!=null&&!progressDialog.isShowing()){
			progressDialog.show();
		}
	}
	
	private void hideProgressDialog(){
		if(progressDialog!=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	private void initPracticeListAllSubjectBean() {
		initDialog();
		showProgressDialog();

		requestType = 0;
		
		// Any other type keeps requestType 0 and leaves isSelect at its previous value, which is 0
		// on the first load.
		if(type.equals("AllSubject")) {
			requestType = 0;
			isSelect = 0;
		} else if(type.equals("Outside")) {
			requestType = 1;
			isSelect = 1;
		}
		
		repository.getPracticeList(requestType, homeworkId, new HomeworkRemoteClient.PracticeListCallback() {
			
			@Override
			public void onSuccess(PracticeListAllSubjectBean bean) {
				hideProgressDialog();
				// A null bean only hides the spinner, and the previous list and adapter stay on
				// screen.
				if(bean!=null){
					rList = bean.getList();
					bandListAdapter(rList);
					
				}
			}
			
			@Override
			public void onError(String error) {
				hideProgressDialog();
				Toast.makeText(HomeworkAllSubjectRecordActivity.this,error,Toast.LENGTH_SHORT).show();
			}
		});

		
	}
	
	/**
	 * Builds a fresh adapter on each load so the current submitted and score flags apply. After
	 * submission the tip is shown and the button hidden; submitJudge may then change its text or
	 * enabled state.
	 */
	private void bandListAdapter(List<PracticeListAllSubjectBean.ListBean> aList){
		adapter = new PracticeRecordAdapter(this, aList, isSubmitted, isScoreDisplay);
		lv_homework.setAdapter(adapter);
		if(isSubmitted) {
			tv_tip.setVisibility(View.VISIBLE);
			tv_right.setVisibility(View.GONE);
		}
		
		submitJudge();
	}
	
	/**
	 * 查看解析
	 */
	private void clickResult() {
		// Needs position to index a loaded record. isSelect was set from the type extra alongside
		// requestType.
		AllObjectResultActivity.startActivity(this, homeworkId, rList.get(position).getId(), isSelect, isShare, isScoreDisplay, "1", "config");
	}
	
	
	/**
	 * With one record, the message depends on whether its score parses to exactly 0. With more
	 * records, it announces the highest score, matching getHighestScore in onSubmit.
	 * Float.parseFloat throws NumberFormatException on a null or non-numeric score.
	 */
	private void tip() {
		if(rList.size()==1) {
			float score = Float.parseFloat(rList.get(0).getScore());
			if(0f==score) {
				msg = "本次练习为0分,确定要用本次练习交作业？";
			} else {
				msg = "您确认将本次练习交作业吗？";
			}
		} else {
			msg = "已默认选择最高分,确定要将用最高分练习交作业？";
		}
		tip = "*提交后需要一段时间等待老师收到这份作业";
		dialog.setContent(msg, "不提交","提交", tip, false, false, false, false);
		dialog.showDialog();
	}
	
	/**
	 * A record counts as submitted when its submit_time differs from the string "1970-01-01
	 * 00:00:00". For status "4", the late-submission label appears only when none are submitted
	 * and at least one exists (counts 0 and 2). Counts of 0 and 0, or any submitted record, hide
	 * the button. Statuses "3" and "1" disable it with a message, and other statuses leave it
	 * untouched.
	 */
	private void submitJudge() {
		int submitCount = 0;
		int noSubmitCount = 0;
		
		if(rList!=null&&rList.size()>0){
			for(int i=0;i<rList.size();i++){
				if(!"1970-01-01 00:00:00".equals(rList.get(i).getSubmit_time())){
					submitCount++;
				}else{
					noSubmitCount++;
				}
			}
		}
		
		if("4".equals(status)) {
			if(submitCount==0&&noSubmitCount!=0) {//作业“补交”
				tv_right.setText("补交作业");
			} else {
				tv_right.setVisibility(View.GONE);
			}
		} else if("3".equals(status)) {//作业被撤销
			tv_right.setText("作业已撤销，无法提交");
			tv_right.setEnabled(false);
		} else if("1".equals(status)) {
			tv_right.setText("数据库数据有误，无法提交");
			tv_right.setEnabled(false);
		}
	}
	
	/**
	 * Returns the index of the first strictly highest score, starting from a floor of 0. Scores
	 * "60","85","85" give 1, and a list with no score above 0 gives 0.
	 */
	private int getHighestScore(List<PracticeListAllSubjectBean.ListBean> list){
		int position = 0; //用来记录最高分
		float maxScore = 0;//记载相对最大成绩
		for (int i = 0; i < list.size(); i++) {
			if (Float.parseFloat(list.get(i).getScore()) > maxScore) {
				maxScore = Float.parseFloat(list.get(i).getScore());
				position = i;
			}
		}
		return position;
	}
	
	/**
	 * 提交作业
	 */
	private void submitHomework(boolean isSync) {
		repository.submitHomework(homeworkId, rList.get(position).getId(), requestType, isSync, new HomeworkRemoteClient.SubmitHomeworkCallback() {
			
			@Override
			public void onSuccess() {
				
				// After success the record loses its current mark, and its id goes to getImg,
				// which may open a dialog.
				if(rList!=null&&rList.size()!=0){
					rList.get(position).setCurrent(false);
				
					String rid = rList.get(position).getId()+"";
					getImg(rid);
				}
				
				
				if(adapter!=null) {
					adapter.notifyDataSetChanged();
				}
				Toast.makeText(HomeworkAllSubjectRecordActivity.this, "提交成功",Toast.LENGTH_SHORT).show();
				// Setting isSubmitted before the reload makes the new adapter and the tip reflect
				// the submitted state.
				isSubmitted = true;
				initPracticeListAllSubjectBean();
			}
			
			@Override
			public void onFail(String error) {
				
				Toast.makeText(HomeworkAllSubjectRecordActivity.this, error, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void onSubmit() {
		// With no records loaded, the button click does nothing.
		if(rList==null||rList.isEmpty()) {
			return;
		}
		tip();
		// The record is fixed only when the user confirms. This overrides any position picked by
		// an earlier tap.
		dialog.setOnSubmitListener(new SubmitDialog.OnSubmitListener() {
			
			@Override
			public void onSubmit(boolean isSync) {
				
				if(rList.size()==1) {
					position = 0;
					
				} else {
					position = getHighestScore(rList);
				}
				
				submitHomework(isSync);
				dialog.dismissDialog();
			}
			
			@Override
			public void cancel() {
				dialog.dismissDialog();
				
			}
		});;
	}
	
	//发送请求,获取图片并显示
	private void getImg(final String rid) {
		new HomeworkConfigReader(this);
		cpBll = new PracticeRecordSubmitter(this);
		//先判断是否需要同步到用户的学习空间
		if(isOpen) {
			cpBll.fetchQualityComposition("2" , homeworkId, rid, new AdvertisementView.QualityCompositionCallback() {
				
				@Override
				public void onSuccess(QualityCompositionBean data) {
					if(isOpen) {
						showCompositionDialog(data);
					}
				}
				
				@Override
				public void onFail(String error) {

				}
			});
		}

	}
	
	/*******************************
	 * 显示图片及链接的对话框
	 */
	public void showCompositionDialog(QualityCompositionBean data) {

		String imgMobile = "";
		String urlMobile = "";
		// Missing data or inner data leave both strings empty, and the dialog is still shown with
		// them.
		if(data!=null&&data.getData()!=null){
			imgMobile = data.getData().getImgMobile();
			urlMobile = data.getData().getUrlMobile();

		}
		CompetitionDialog competitionDialog = new CompetitionDialog(this);
		competitionDialog.showPromo(imgMobile, urlMobile);
	}
	
	
	
	private void setListener() {
		tv_right.setOnClickListener(this);
		iv_back.setOnClickListener(this);

	//让listView的每个item可点击
		lv_homework.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The qualified name is needed because the position parameter shadows the field.
			HomeworkAllSubjectRecordActivity.this.position = position;
			
			// At most one record carries the current mark, and the adapter refresh shows the
			// change.
			for(int i=0;i<rList.size();i++){
				rList.get(i).setCurrent(false);
			}
			
			rList.get(position).setCurrent(true);
			
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}

				// Submitted homework opens the analysis page straight away. Otherwise the tap
				// swaps the tip for the submit button.
				if(isSubmitted) {//如果是已交的客观题跳转到解析页面
					clickResult();
				} else {
					tv_tip.setVisibility(View.GONE);
					tv_right.setVisibility(View.VISIBLE);
				}
			}
			
		});
	}
	
	
	@Override
	protected void onResume() {
		
		super.onResume();
		initPracticeListAllSubjectBean();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_right:
			onSubmit();
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
		
	}

	
	
}
