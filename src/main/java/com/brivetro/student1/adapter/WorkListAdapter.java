/*
 * Binds a list of Homework items to the rows of a pull-to-refresh list. Each row shows the work's
 * start and end time, whether the end time has passed, whether any locally stored record shows a
 * submission, and the expected minutes per attempt. Each row's item area, point button and record
 * button get a ClickListener that holds the row position and opens a practice, point or record
 * screen. Word-type works, marked by practice type "10", get their own screens. Tapping the item
 * area shows a shared static progress dialog, which end_prodialog later dismisses.
 */
package com.brivetro.student1.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.activity.PointActivity;
import com.brivetro.student1.activity.Recite_PracticeActivity;
import com.brivetro.student1.activity.TestActivity;
import com.brivetro.student1.activity.WorkRecordActivity;
import com.brivetro.student1.activity.WorkRecordWordActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.callback.DownFileOK;
import com.brivetro.student1.dal.HomeworkDao;
import com.brivetro.student1.entity.Homework;
import com.brivetro.student1.entity.HomeworkRecord;
import com.brivetro.student1.utils.CheckResource;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;
import com.brivetro.student11.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WorkListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Homework> works;
	/**
	 * Turns a parsed time into the short month, day and hour label shown in the row.
	 */
	private SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日HH时");
	/**
	 * Shared by all rows. Each getView call overwrites it, so after a bind it holds the state of
	 * the last row bound, not of any particular row.
	 */
	private Boolean isEnd = false;
	private PullToRefreshListView lvWork;
	/**
	 * Static, so only one dialog is referenced at a time. start_prodialog replaces the reference
	 * without dismissing a dialog that is already showing.
	 */
	public static ProgressDialog progressDialog;

	public WorkListAdapter(Context context, List<Homework> works,
			PullToRefreshListView lvWork) {
		super();
		this.context = context;
		this.works = works;
		this.lvWork = lvWork;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return works.size();
	}

	@Override
	public Object getItem(int position) {
		return works.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Homework work = works.get(position);
		if (convertView == null) {
			// On a fresh inflate the holder is filled once and stored as the view's tag. Recycled
			// views skip this block and reuse the cached child views.
			convertView = inflater.inflate(R.layout.lv_work_item, null);
			ViewHolder holder = new ViewHolder();
			holder.rl = (RelativeLayout) convertView
					.findViewById(R.id.rl_work_item);
			holder.tvState = (TextView) convertView
					.findViewById(R.id.tv_work_state);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_work_title);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_work_content);
			holder.tvPoint = (TextView) convertView
					.findViewById(R.id.tv_work_point);
			holder.tvRecord = (TextView) convertView
					.findViewById(R.id.tv_work_record);
			holder.tvSubmitState = (TextView) convertView
					.findViewById(R.id.tv_submit);
			holder.tvExpectTime = (TextView) convertView
					.findViewById(R.id.tv_expect_time);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// Practice type "10" marks a word exercise. The same check later picks the target screens
		// in ClickListener.
		if("10".equals(works.get(position).getPractice_type())) {
			holder.tvPoint.setText("查看单词");
		} else {
			holder.tvPoint.setText("查看知识点");
		}
		String start = null;
		String end = null;
		String startTime = work.getStart_time();
		// Parses the stored "yyyy-MM-dd HH:mm:ss" strings. If a parse fails, the catch skips
		// everything below in the try, so the state, submit label and title keep whatever they
		// last showed on this view, and start or end stays null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String end_time = work.getEnd_time();

		try {
			Date date = sdf.parse(startTime);
			start = sdf2.format(date);

			Date date2 = sdf.parse(end_time);
			end = sdf2.format(date2);

			long endTime = sdf.parse(end_time).getTime();
			Log.e("info", "endTime:" + endTime);
			long currentTime = System.currentTimeMillis();
			Log.e("info", "currentTime:" + currentTime);
			// Only a current time strictly later than the end time counts as ended. An exact match
			// in milliseconds still shows as open.
			if (currentTime - endTime > 0) {
				isEnd = true;
				holder.tvState.setText("已截止");
				holder.tvState.setBackground(context.getResources().getDrawable(
						R.drawable.tv_submit_style_yes));
			} else {
				isEnd = false;
				holder.tvState.setText("未截止");
				holder.tvState.setBackground(context.getResources().getDrawable(
						R.drawable.tv_submit_style_no));
			}
			int userId = MyApplication.getUserId();
			HomeworkDao homeworkDao = new HomeworkDao(context);
			// Reads this homework's records for the logged-in user from the local DAO on every
			// bind.
			List<HomeworkRecord> homeworkRecords = homeworkDao.getRecords(work.getId(),userId);
			int size = homeworkRecords.size();
			if (size > 0) {
				for(int i = 0;i<homeworkRecords.size();i++) {
					HomeworkRecord homeworkRecord = homeworkRecords.get(i);
					Log.i("info","homeworkRecords["+i+"]:"+homeworkRecord.getSubmit_time());
					// A submit time equal to the epoch string means the record was never
					// submitted. The first record with any other time shows "已提交" and stops the
					// loop. If every record holds the epoch string, the label stays hidden.
					if (!"1970-01-01 00:00:00".equals(homeworkRecord.getSubmit_time())) {
						holder.tvSubmitState.setVisibility(View.VISIBLE);
						holder.tvSubmitState.setText("已提交");
						break;
					} else {
						holder.tvSubmitState.setVisibility(View.GONE);
					}
				}
			}else {
				holder.tvSubmitState.setVisibility(View.GONE);
			}
			String title;
			// Keeps only the text before the first hyphen, so a title "Unit 3-Reading" displays as
			// "Unit 3".
			if(work.getTitle().contains("-")) {
				title = work.getTitle().substring(0, work.getTitle().indexOf("-"));
			}else {
				title = work.getTitle();
			}
			holder.tvTitle.setText(title);
		} catch (ParseException e) {
			Log.e("info", "日期转换异常");
			e.printStackTrace();
		}
		// Splits practice_time into whole minutes by integer division, so 150 gives 2. Only the
		// minutes reach the label.
		long minute = work.getPractice_time()/60;
		long second = work.getPractice_time()%60;
		holder.tvContent.setText(start + " - " + end);
		holder.tvExpectTime.setText(minute+"分钟"+"/"+"次");
		// Fresh listeners are attached on every bind, so a recycled view reports its current
		// position rather than the one it was first built for.
		holder.rl.setOnClickListener(new ClickListener(position));
		holder.tvPoint.setOnClickListener(new ClickListener(position));
		holder.tvRecord.setOnClickListener(new ClickListener(position));
		return convertView;
	}

	class ViewHolder {
		RelativeLayout rl;// item的RelativeLayout

		TextView tvState;// 是否截止

		TextView tvTitle;// 作业title

		TextView tvContent;// 起止时间

		TextView tvStart;// 已完成多少，共多少

		TextView tvPoint;// 知识点

		TextView tvRecord;// 作业记录

		TextView tvSubmitState;// 是否提交
		
		TextView tvExpectTime;//预计时间
	}

	/**
	 * Holds the row position captured at bind time and branches on the id of the clicked view.
	 */
	public class ClickListener implements View.OnClickListener {

		private int position;

		public ClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Log.d("info", v.getId() + "");
			switch (v.getId()) {
			case R.id.rl_work_item:
				// Shown before either navigation path. Nothing in this class dismisses it except
				// end_prodialog.
				start_prodialog("", "");
				String workId = works.get(position).getId();
				Log.d("info", "workId:" + workId);
				MyApplication app = MyApplication.getMyApplication();
				// Stores the work's end time in the application object before a practice screen
				// opens.
				app.setEndTime(works.get(position).getEnd_time());
				CheckResource cr = new CheckResource(context);
				if("10".equals(works.get(position).getPractice_type())) {
					Intent i = new Intent(context,Recite_PracticeActivity.class);
					i.putExtra("workId",workId);
					i.putExtra("activity", "sun");
					context.startActivity(i);
				} else {
					// For non-word works the test screen opens only after checkAll reports ok
					// through the callback. If it reports false, no screen is started.
					cr.checkAll(1,workId,new DownFileOK() {
						@Override
						public void downOk(boolean ok) {
							if(ok) {
								Intent i = new Intent(context, TestActivity.class);
								i.putExtra("testMode", 1);//1 练习模式
								i.putExtra("workId", workId);
								context.startActivity(i);
							}
						}

					});
				}
				break;
			case R.id.tv_work_point://知识点
				String workId2 = works.get(position).getId();
				Intent intent = new Intent(context, PointActivity.class);
				intent.putExtra("workId",workId2);
				if("10".equals(works.get(position).getPractice_type())) {
					// The isWord extra is added only for word works. Otherwise the point screen
					// receives just the work id.
					intent.putExtra("isWord",1);
				}
				context.startActivity(intent);
				break;
			case R.id.tv_work_record://作业记录
				String workId3 = works.get(position).getId();
				Intent intent2;
				if("10".equals(works.get(position).getPractice_type())) {
					intent2 = new Intent(context, WorkRecordWordActivity.class);
				} else {
					intent2 = new Intent(context, WorkRecordActivity.class);
				}
				intent2.putExtra("workId",workId3);
				// Recomputes the end state from this row's own end time because the shared isEnd
				// field may hold another row's value. If parsing fails, whatever isEnd already
				// held is sent.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String end_time = works.get(position).getEnd_time();
				try {
					long endTime = sdf.parse(end_time).getTime();
					Log.e("info", "endTime:" + endTime);
					long currentTime = System.currentTimeMillis();
					Log.e("info", "currentTime:" + currentTime);
					if (currentTime - endTime > 0) {
						isEnd = true;
					} else {
						isEnd = false;
					}
				} catch (ParseException e) {
					Log.e("info", "日期转换异常");
					e.printStackTrace();
				}

				intent2.putExtra("isEnd",isEnd);
				context.startActivity(intent2);
				break;
			default:
				break;
			}

		}

	}

	/**
	 * An empty title or message selects the built-in default text. Touches outside the dialog do
	 * not cancel it.
	 */
	public void start_prodialog(String title, String message) {
		progressDialog = new ProgressDialog(context);// 创建ProgressDialog对象
		// 设置进度条风格，风格为圆形，旋转的
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 标题
		if (title.length() > 0) {
			progressDialog.setTitle(title);
		} else {
			progressDialog.setTitle("跳转中...");
		}
		// 设置ProgressDialog提示信息
		if (message.length() > 0) {
			progressDialog.setMessage(message);
		} else {
			progressDialog.setMessage("正在加载数据，请稍等");
		}
		progressDialog.setCanceledOnTouchOutside(false);// 外部点击不取消对话框
		progressDialog.show();// 让ProgressDialog显示
	}

	/**
	 * The null check makes repeated calls harmless. Clearing the reference lets the next
	 * start_prodialog create a new dialog.
	 */
	public static void end_prodialog() {// 关闭对话框
		if (progressDialog != null) {
			progressDialog.dismiss(); // 关闭ProgressDialog
			progressDialog = null;
		}
	}
}
