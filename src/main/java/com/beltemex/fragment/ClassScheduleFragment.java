/*
 * Shows a month calendar of the signed-in user's classes and lets the user move between months.
 * The calendar field holds the month being shown, and the arrows, the month spinner and the
 * refresh action all change or reuse it before calling loadSchedule. loadSchedule sends a signed
 * request for that date, and a successful reply goes to fillSchedule, which turns the nested day
 * entries into CalenderDay marks on the calendar view. Tapping a day opens ClassListActivity with
 * that day's date string, and offset is kept between minus three and three by the arrows.
 */
package com.beltemex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldatia.view.barview.TitleBar;
import com.quabetra.http.HttpCallback;
import com.quabetra.http.HttpClient;
import com.quabetra.util.CommonUtils;
import com.quabetra.parse.toast.ToastUtil;
import com.beltemex.ApiConfig;
import com.beltemex.R;
import com.beltemex.activity.ClassListActivity;
import com.beltemex.base.ImmersiveFragment;
import com.beltemex.model.CalenderDay;
import com.beltemex.sign.SessionManager;
import com.beltemex.sign.SignUtils;
import com.beltemex.view.CalenderDropSpinner;
import com.beltemex.view.CalenderView;
import com.ralvovo.util.NetworkUtils;

import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassScheduleFragment extends ImmersiveFragment implements View.OnClickListener {
	
	/**
	 * Days that have classes in the month shown; rebuilt from scratch by each successful load.
	 */
	private ArrayList<CalenderDay> items = new ArrayList<CalenderDay>();
	private CalenderView calenderView;
	private TitleBar titleBar;
	
	private ImageView leftArrow,rightArrow;
	private CalenderDropSpinner spinner;
	
	/**
	 * Month being shown; starts at today, is moved in place by the arrows and set by the spinner,
	 * and its date is what loadSchedule sends.
	 */
	private Calendar calendar = Calendar.getInstance();
	private int offset=0;//距离当前月份的偏移量

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_class, container, false);
		initViews(view);
		// Loads the current month straight away, after initViews has bound the views that
		// fillSchedule and updateArrowIcons use.
		loadSchedule();
		return view;
	}

	private void initViews(View view) {
		calenderView = view.findViewById(R.id.calender);


		titleBar = view.findViewById(R.id.title_bar);
		applyImmersiveBar(titleBar);
		titleBar.setTitle(getResources().getString(R.string.wx_schedule));
		titleBar.setTitleColor(getResources().getColor(R.color.pub_grey));

		leftArrow = view.findViewById(R.id.iv_calender_left);

		rightArrow = view.findViewById(R.id.iv_calender_right);
		spinner = view.findViewById(R.id.calender_spinner);
		leftArrow.setOnClickListener(this);
		rightArrow.setOnClickListener(this);
		
		//设置spinner
		Calendar clone = (Calendar) calendar.clone();
		List<Date> datas = new ArrayList<Date>();
		// Fills the spinner with four dates one month apart, from today to three months ahead,
		// working on a clone so the shown month is not moved.
		for (int i = 0; i < 4; i++) {
			datas.add(clone.getTime());
			clone.add(Calendar.MONTH, 1);
		}
		spinner.setData(datas);
		spinner.setValue(datas.get(0));
		spinner.setOnItemSelectedListener(spinnerListener);

		//刷新按钮
		ImageView refreshButton=(ImageView)titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_refresh) {
			@Override
			public void performAction(View view) {
				// Reloads the month already shown without changing offset.
				loadSchedule();
			}
		});

		calenderView.setListener(calenderListener);
	}

	//选择日历后跳转事件
	CalenderDropSpinner.OnDateSelectListener spinnerListener=new CalenderDropSpinner.OnDateSelectListener() {
		@Override
		public void onDateSelected(Date selectedDate, int offset) {
			// calendar must be set before loadSchedule, which reads it to build the date
			// parameter; offset then takes the value the spinner reports.
			calendar.setTime(selectedDate);
			loadSchedule();
			ClassScheduleFragment.this.offset=offset;
			updateArrowIcons();;
		}
	};

	CalenderView.OnDayClickListener calenderListener=new CalenderView.OnDayClickListener() {
		@Override
		public void onDayClick(String date) {
			Intent intent = new Intent(getActivity(), ClassListActivity.class);
			// Passes the day's date string unchanged under the key data.
			intent.putExtra("data",date);
			ClassScheduleFragment.this.startActivity(intent);
		}
	};

	private void loadSchedule() {
		Context context = getContext();
		// A null context means the fragment is not attached, so nothing is sent.
		if (context==null){
			return;
		}
		//先检测网络连通性
		if(NetworkUtils.isNetworkDisconnected(context)){
			ToastUtil.showToast(context, context.getResources().getString(R.string.unable_connect_network));
			return;
		}
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		//根据日期码加密，生成sign
		HashMap<String, Object> param = new HashMap<>();
		// user type 2 is a teacher
		if (ApiConfig.getUserType(context) == 2){
			param.put("teacherid", ApiConfig.getUid(context));
		}else{
			param.put("studentid", ApiConfig.getUid(context));
		}
		param.put("organid", ApiConfig.getOrganId(context));
		// Sends the shown month as a full yyyy-MM-dd date; after an arrow press this is the same
		// day of the month one month away.
		param.put("date", sdf.format(calendar.getTime()));
		RequestParams params = HttpClient.getInstance().createParams(param);

		String url;
		// The same user-type test picks the endpoint, so teachers and students each get their own
		// course list URL.
		if (ApiConfig.getUserType(context) == 2){
			url =  ApiConfig.getTeachCourseListUrl(context);
		}else{
			url =  ApiConfig.getStudentCourseListUrl(context);
		}

		// This millisecond value is signed together with the parameter map, key and token and also
		// sent as the starttime header, so both must come from this one variable.
		String startTime = String.valueOf(System.currentTimeMillis());
		String sign = SignUtils.sign(param, ApiConfig.getKey(context), startTime, ApiConfig.getToken(context));
		// Headers are set on the shared client before sendRequest so they go out with this
		// request.
		HttpClient.getInstance().getClient().addHeader("sign", sign);
		HttpClient.getInstance().getClient().addHeader("starttime", startTime);
		HttpClient.getInstance().getClient().addHeader("token", ApiConfig.getToken(context));

		HttpClient.getInstance().sendRequest(url, params, new HttpCallback() {
			@Override
			public void failure(int statusCode, Throwable error, JSONObject responseData) {
				if (context != null) {
					ToastUtil.showToast(context, "get calender: failure: " + statusCode + " _ " + error.getMessage());
				}
			}

			@Override
			public void success(int statusCode, JSONObject responseData) {
				Log.e("@@@", "get calender success: " + responseData);
				if (responseData == null) {
					ToastUtil.showToast(context, "get calender:  no response");
					return ;
				}
				int code = responseData.optInt("code");
				String info = CommonUtils.optStringSafe(responseData, "info");

				// This code ends the session: the user is told, logged out, and no schedule is
				// shown.
				if (code == -40666){
					ToastUtil.showToast(context, context.getString(R.string.kickout));
					SessionManager.getInstance().logout();
					return;
				}

				if (code != 0) {
					ToastUtil.showToast(context, "get calender: "+ code + " _ " + info);
					return ;
				}
				JSONArray jarr = responseData.optJSONArray("data");
				// A reply without a data array leaves the marks from the previous load in place.
				if (jarr == null){
					return;
				}
				fillSchedule(jarr);
			}
		});
	}

	//请求完数据后调用此方法填充课程日程
	private void fillSchedule(JSONArray scheduleArray) {
		// Clearing first keeps days of an earlier month from staying marked.
		items.clear();
		for(int i = 0; i < scheduleArray.length(); i++){
			// data is an array of arrays of day objects; entries that are not arrays or objects
			// are skipped.
			JSONArray arr = scheduleArray.optJSONArray(i);
			if (arr == null){
				continue;
			}
			for(int j = 0; j < arr.length(); j++) {
				JSONObject item = arr.optJSONObject(j);
				if (item == null){
					continue;
				}
				// Days whose num is zero get no mark.
				if (item.optInt("num") == 0) {
					continue;
				}
				CalenderDay calenderDay = new CalenderDay();
				calenderDay.setTimeStr(CommonUtils.optStringSafe(item, "timestr"));
				calenderDay.setYear(CommonUtils.optStringSafe(item, "year"));
				String month = CommonUtils.optStringSafe(item, "month");
				// Parsing and printing again drops leading zeros, so month 03 and day 07 are
				// stored as 3 and 7; a value that is not a whole number makes Integer.parseInt
				// throw NumberFormatException.
				int monthNumber = Integer.parseInt(month);
				String  day= CommonUtils.optStringSafe(item, "day");
				int dayNumber = Integer.parseInt(day);
				calenderDay.setMonth(String.valueOf(monthNumber));
				calenderDay.setDay(String.valueOf(dayNumber));
				calenderDay.setNum(item.optInt("num"));
				items.add(calenderDay);
			}
		}
		if (calenderView != null) {
			// The view receives both the marks and the month being shown.
			calenderView.setMarkedDays(items, calendar);
		}
	}

	//调整日历切换剪头样式
	public void updateArrowIcons() {
		// Offsets from -2 to 2 reset both arrows to their default icons; at -3 only the left arrow
		// is greyed and at 3 only the right, e.g. going from 2 to 3 greys the right arrow while
		// the left keeps the default set at 2.
		if (offset>-3&&offset<3) {
			leftArrow.setImageResource(R.mipmap.icon_class_left_default);
			rightArrow.setImageResource(R.mipmap.icon_class_right_default);
		}else if (offset==-3) {
			leftArrow.setImageResource(R.mipmap.icon_class_left_not_select);
		}else if (offset==3) {
			rightArrow.setImageResource(R.mipmap.icon_class_right_not_select);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_calender_left) {//左剪头<
            // Stops at offset -3; the calendar moves back one month before the icons, the load and
            // the spinner are updated.
            if (offset>-3) {
				offset--;
				//设置calender日历变换成上个月的日历
				calendar.add(Calendar.MONTH, -1);
				updateArrowIcons();
				loadSchedule();
				spinner.setValue(calendar.getTime());
			}
		} else if (id == R.id.iv_calender_right) {//右剪头>
			// Stops at offset 3 and otherwise mirrors the left arrow one month forward.
			if (offset<3) {
				offset++;
				//设置calender日历变换成下个月的日历
				calendar.add(Calendar.MONTH, 1);
				updateArrowIcons();
				loadSchedule();
				spinner.setValue(calendar.getTime());
			}
		}
	}

}
