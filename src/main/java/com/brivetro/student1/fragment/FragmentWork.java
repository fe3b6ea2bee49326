/*
 * Shows the signed-in student's homework list, read from the local HomeworkDao, in a
 * pull-to-refresh list, and pulls newer records from the server on pull-down. A pull-down calls
 * upDate with the five sync timestamps held in tsConfig. Each server reply moves those timestamps
 * forward in memory and is written to the database by DBOnline. upDate then calls itself until the
 * server reports the batches are finished. After that, the completion callback reloads the list
 * from the database and saves the timestamps. Any network or parse failure stops the chain and
 * ends the host activity.
 */
package com.brivetro.student1.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.adapter.WorkListAdapter;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.callback.MyCallBack;
import com.brivetro.student1.dal.HomeworkDao;
import com.brivetro.student1.entity.Homework;
import com.brivetro.student1.entity.RecordUpdataBean;
import com.brivetro.student1.entity.TsConfig;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.utils.AESCipher;
import com.brivetro.student1.utils.DBOnline;
import com.brivetro.student1.utils.MD5Util;
import com.brivetro.student1.utils.Menu;
import com.brivetro.student1.utils.XUtilNet;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshBase;
import com.brivetro.student1.utils.pullToRefresh.PullToRefreshListView;
import com.brivetro.student11.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentWork extends Fragment {

	private PullToRefreshListView lvWork;
	private WorkListAdapter workListAdapter;
	private Menu menu; // 参数
	private TsConfig tsConfig;
	/**
	 * Copied from each decoded reply. "0" means more batches remain and "1" means the sync is
	 * finished. The DBOnline callback reads it after UpDataUserMessage returns.
	 */
	private String update_ended;

	// 同步
	private DBOnline myonline; // 更新数据
	private MyApplication myApplication;
	private ImageView ivEmpty;
	/**
	 * Cleared on database-write and network failures. Nothing here sets it back to true, so later
	 * refreshes on this instance stop after their first batch.
	 */
	private boolean isContinue = true; // 判断同步是否停止
	/**
	 * Handed to WorkListAdapter in showData. The refresh callback therefore empties and refills
	 * this same list object instead of assigning a new one, so the adapter sees the new rows.
	 */
	private List<Homework> homeworks;

	public FragmentWork() {
		myApplication = MyApplication.getMyApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initViews must run first: getData, showData and the listeners use lvWork, ivEmpty and
		// tsConfig, which it sets. getData must also come before showData, which gives homeworks
		// to the adapter.
		View view = inflater.inflate(R.layout.fragment_work, null);
		initViews(view);

		getData();
		showData();

		setListeners();
		return view;
	}

	private void setListeners() {
		lvWork.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				String currentTime = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + currentTime);

				// The server call is skipped when the id string is empty or "1" (see upDate).
				int userId = MyApplication.getUserId();
				upDate(userId+"", tsConfig.getLast_update_time(), tsConfig.getClass_update_time(), tsConfig.getStart_update_time(), tsConfig.getConfig_update_time(), tsConfig.getImportantUpdateTime(),
						new updateCompleted() {
							@Override
							public void onUpdateCompleted() {
								// Runs only after the last batch has been written by DBOnline, so
								// this read from the database includes every record pulled in the
								// chain.
								HomeworkDao homeworkDao = new HomeworkDao(getActivity());

								List<Homework> list = homeworkDao.getHomeworks();
								homeworks.clear();
								homeworks.addAll(list);
								Log.e("info", "list.size()22222:"+list.size());
								// Saved only once the whole chain has finished. Each batch changed
								// tsConfig in memory only, so an interrupted chain leaves the
								// stored timestamps as they were.
								homeworkDao.upDateTsConfig(tsConfig.getStart_update_time(), "start_update_time");
								homeworkDao.upDateTsConfig(tsConfig.getConfig_update_time(), "config_update_time");
								homeworkDao.upDateTsConfig(tsConfig.getClass_update_time(), "class_update_time");
								homeworkDao.upDateTsConfig(tsConfig.getLast_update_time(), "last_update_time");
								homeworkDao.upDateTsConfig(tsConfig.getImportantUpdateTime(), "important_update_time");
								if (workListAdapter != null) {
									workListAdapter.notifyDataSetChanged();
								}
								System.out.println("333333333333333333333333333");
								// Hides the pull indicator; this is the only place a pull-down
								// ends it.
								lvWork.onRefreshComplete();
								System.out.println("444444444444444444444444444444");
							}
						});
			}

			// Pull-up loads nothing and just closes its indicator at once.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				lvWork.onRefreshComplete();
			}
		});
	}

	private void showData() {
		workListAdapter = new WorkListAdapter(getActivity(), homeworks, lvWork);
		// ivEmpty is shown in place of the list whenever the adapter has no rows.
		lvWork.setEmptyView(ivEmpty);
		lvWork.setAdapter(workListAdapter);
	}

	private void getData() {
		HomeworkDao homeworkDao = new HomeworkDao(getActivity());
		homeworks=new ArrayList<>();
		homeworks = homeworkDao.getHomeworks();
		Log.e("info", "homeworks.size()1111:"+homeworks.size());
	}

	private void initViews(View view) {

		lvWork = (PullToRefreshListView) view.findViewById(R.id.lv_work);
		ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);

		menu = new Menu(getActivity());
		// Supplies the stored timestamps and the record version sent with each sync request.
		tsConfig = menu.GetTsConfig();
		myonline = new DBOnline(getActivity());
	}

	/**
	 * 自定义接口回调，作用：在更新数据库成功后，更新列表
	 */
	public interface updateCompleted {
		void onUpdateCompleted();
	}

	/**
	 * Sends one sync request and handles the reply. A reply with status "1" is decrypted, written
	 * locally, and, while updateEnded is "0", followed by another call with the timestamps it
	 * returned. Status "0", or updateEnded "1", invokes the callback. For example, a first sync
	 * sends all "0"; the reply gives new times with updateEnded "0"; the next call sends those
	 * times; this repeats until updateEnded is "1".
	 */
	private void upDate(final String userId, String lastUpdateTime, String classUpdateTime, String startUpdateTime, String configUpdateTime, String importantUpdateTime,
			final updateCompleted callback) {
		// Returns without sending a request, so the callback is not called either.
		if (TextUtils.isEmpty(userId) || "1".equals(userId)) {
			return;
		}
		// Empty timestamps are sent as "0", for instance when tsConfig has never been saved.
		if (TextUtils.isEmpty(lastUpdateTime)) {
			lastUpdateTime = "0";
		}
		if (TextUtils.isEmpty(classUpdateTime)) {
			classUpdateTime = "0";
		}
		if (TextUtils.isEmpty(startUpdateTime)) {
			startUpdateTime = "0";
		}
		if (TextUtils.isEmpty(configUpdateTime)) {
			configUpdateTime = "0";
		}
		if (TextUtils.isEmpty(importantUpdateTime)) {
			importantUpdateTime = "0";
		}
		final String url = UrlString.LOGIN();
		Map<String, Object> upDataMap = GetUpDataMap(userId, lastUpdateTime, classUpdateTime, startUpdateTime, configUpdateTime, importantUpdateTime);
		// The request goes to UP_DATA_USER, carrying the encrypted body built by GetUpDataMap.
		XUtilNet.Post(UrlString.UP_DATA_USER(), upDataMap, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					// An empty body only shows a toast; the callback is not called.
					if (TextUtils.isEmpty(result)) {
						// result为null 重试
						Toast.makeText(getActivity(), "更新失败，请检查网络重试1x101", Toast.LENGTH_SHORT).show();
					} else {
						JSONObject jsonObject = new JSONObject(result);
						String status = jsonObject.optString("status");
						// An empty status is ignored without any message.
						if (TextUtils.isEmpty(status)) {
							// 状态为空时不做处理
						} else {
							// 更新数据库
							if ("1".equals(status)) {
								String info = jsonObject.optString("info");
								// The info field is AES-encrypted with MyApplication.appName as
								// the key. It must be decrypted before Gson can parse it.
								info = AESCipher.decrypt(MyApplication.appName, info);
								if (!TextUtils.isEmpty(info)) {
									String data = info.trim();
									Gson gson = new Gson();
									RecordUpdataBean bean = gson.fromJson(data, RecordUpdataBean.class);
									System.out.println("info------->" + info);
									// These become the request values for the next batch, and the
									// values saved once the chain completes.
									tsConfig.setClass_update_time(bean.getClassUpdateTime());
									tsConfig.setLast_update_time(bean.getLastUpdateTime());
									tsConfig.setStart_update_time(bean.getStartUpdateTime());
									tsConfig.setConfig_update_time(bean.getConfigUpdateTime());
									tsConfig.setImportantUpdateTime(bean.getImportantUpdateTime());
									update_ended = bean.getUpdateEnded();
									myonline.UpDataUserMessage(bean, new DBOnline.FinishUpdata() {
										@Override
										public void onSuccessUpdata() {
											// The next request is sent only after DBOnline reports
											// that this batch was stored, so batches are written
											// strictly in order.
											if ("0".equals(update_ended)) {
												if (isContinue) {
													upDate(userId, tsConfig.getLast_update_time(), tsConfig.getClass_update_time(), tsConfig.getStart_update_time(), tsConfig.getConfig_update_time(),
															tsConfig.getImportantUpdateTime(), callback);

												}
											} else if ("1".equals(update_ended)) {
												Log.e("info", "1111111111111111111111111111111111111111");
												System.out.println("更新完毕");
												callback.onUpdateCompleted();
											}

										}

										// A failed database write stops further chaining, opens
										// MainActivity and finishes the current activity.
										@Override
										public void onErrorUpdata() {
											isContinue = false;
											Intent toMainAty = new Intent(getActivity(), MainActivity.class);
											startActivity(toMainAty);
											Toast.makeText(getActivity(), "更新失败，请检查网络重试1x101", Toast.LENGTH_SHORT).show();
											getActivity().finish();
										}
									});
								}

							} else if ("0".equals(status)) { // 表示没有更新项
								// Status "0" means nothing is newer than the timestamps sent, so
								// the list is reloaded at once.
								callback.onUpdateCompleted();

							} else {
								Toast.makeText(getActivity(), "更新失败，请检查网络重试1x101", Toast.LENGTH_SHORT).show();
							}
						}
					}

				} catch (JSONException jsone) {
					// Also covers decryption and Gson failures, because they happen inside the
					// same try block. Either way the activity is finished.
					Toast.makeText(getActivity(), "更新失败，请检查网络1x102", Toast.LENGTH_SHORT).show();
					getActivity().finish();
				} catch (Exception e) {
					Toast.makeText(getActivity(), "更新失败，请检查网络1x102", Toast.LENGTH_SHORT).show();
					getActivity().finish();
				}
			}

			// A network failure is handled like a failed database write: the chain stops and the
			// app returns to MainActivity.
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				isContinue = false;
				Intent toMainAty = new Intent(getActivity(), MainActivity.class);
				startActivity(toMainAty);
				Toast.makeText(getActivity(), "更新失败，请检查网络1x104", Toast.LENGTH_SHORT).show();
				getActivity().finish();
			}
		});
	}

	/**
	 * Builds the POST form. A JSON body holding the user id, the five timestamps and level "2" is
	 * turned into a string, hashed, and then AES-encrypted with MyApplication.appName as the key.
	 * Fixed fields and the app and record versions are added beside it.
	 */
	private Map<String, Object> GetUpDataMap(String userId, String lastUpdateTime, String classUpdateTime, String startUpdateTime, String configUpdateTime, String importantUpdateTime) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", userId + "");
			object.put("lastUpdateTime", lastUpdateTime);
			object.put("startUpdateTime", startUpdateTime);
			object.put("classUpdateTime", classUpdateTime);
			object.put("configUpdateTime", configUpdateTime);
			object.put("importantUpdateTime", importantUpdateTime);
			object.put("level", "2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonStr = object.toString();
		// The MD5 is taken over the plaintext JSON before encryption, so it hashes different bytes
		// from the ones sent in "json".
		String stringToBeHashed = MD5Util.getMD5String(jsonStr);
		String json = null;

		try {
			json = AESCipher.encrypt(MyApplication.appName, jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String productVersion;
		try {
			productVersion = MyApplication.getMyApplication().getVersionName();
		} catch (Exception e) {
			productVersion = "";
			e.printStackTrace();
		}

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("json", json);
		// This is the length of the encrypted string, not of the plaintext JSON.
		params.put("jsonLength", json.length());
		params.put("md5", stringToBeHashed);
		params.put("fileNum", 0);
		params.put("createTime", 0);
		params.put("recordVersion", tsConfig.getVersion());
		params.put("productVersion", productVersion);
		params.put("origin", "Android");
		params.put("requestType", "GET");
		return params;
	}

	@Override
	public void onResume() {
		Log.i("info", "FragmentWork:onResume()");
		super.onResume();
		// When the view already exists, the list is only redrawn. The database is read again only
		// if no adapter has been built yet.
		if (workListAdapter != null) {
			workListAdapter.notifyDataSetChanged();
			Log.i("info", "workListAdapter更新列表");
		} else {
			getData(); // 读取作业数据
			showData(); // 展示数据
		}
	}

	@Override
	public void onStop() {
		// WorkListAdapter keeps its progress dialog in a static field. It is closed here when it
		// is still showing as the fragment stops.
		if (WorkListAdapter.progressDialog != null) {
			if (WorkListAdapter.progressDialog.isShowing()) {
				WorkListAdapter.end_prodialog();
			}
		}
		super.onStop();
	}

}
