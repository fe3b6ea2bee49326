/*
 * Shows the downloadable resource packages for the current version as an expandable list, with one
 * group per grade and one child per unit. onCreate starts and binds DownLoadService, builds the
 * views and adapter, then requests the resource list. A successful response is decrypted, parsed
 * into ResourceBean and saved through DataSyncHelper, after which refreshList rereads the
 * ts_resource rows for the stored versionId and regroups them. The per-child button texts and
 * progress values are nested lists shared with the adapter and the service binder, and the
 * service's DownloadListener writes into them by group and child position. refreshList uses
 * downloadBinder, so the service must be connected before the save callback runs.
 */
package com.brivetro.student1.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ResourceBean;
import com.brivetro.student1.entity.ResourceBean.insertBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.service.DownLoadService;
import com.brivetro.student1.utils.DataSyncHelper;
import com.brivetro.student1.utils.HttpUtils;
import com.brivetro.student1.utils.ResponseDecryptor;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StorageUtils;

import app.adapter.ResourceExpandableAdapter;
import app.data.dao.GradeUnitDao;
import app.data.dao.VersionAliasDao;
import app.net.callback.DownloadListener;
import app.net.callback.OssUploadCallback;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceDownloadActivity extends ActivityManager implements
		View.OnClickListener {
	private ExpandableListView expandableListView;
	private ImageView backView;
	private ResourceBean resourceBean;
	private ResourceExpandableAdapter adapter;
	private ProgressBar progressBar;
	private DataSyncHelper requestHelper;
	private SharedPrefsHelper settingsHelper;
	private MyApplication application;
	private 	SQLiteDatabase database ;
	private List<String> gradeIds;//年级号
	private List<insertBean> gradeIdsInfo;//暂存各个年级
	/**
	 * Index i matches gradeIds index i; each inner list holds every unit id of that grade once, in
	 * the order it first appears in the query.
	 */
	private List<List<String>> unitIds;//年级下单元号
	/**
	 * Same shape as unitIds; holds the first row seen for each unit, and the download click
	 * handler reads its url and id from here.
	 */
	private List<List<insertBean>>unitInfo;
	// 组标题和子标题集合
	private List<String> groupTitles;
	private List<List<String>> childTitles;
	/**
	 * Unzipped size in megabytes for each child, with the same shape as childTitles.
	 */
	private List<List<Float>> sizeList;
	/**
	 * Sent as the pack type in the resource list request.
	 */
	private String packType = "2";
	// 控制按钮显示状态，长度与子标题一致
	private List<List<String>> buttonTexts;
	/**
	 * Progress percentage for each child, with the same shape as buttonTexts; it is only 0 or 100
	 * when built from the database.
	 */
	private List<List<Integer>> progressData;
	// 下载服务（通过Binder获取）
	private DownLoadService.DownloadBinder downloadBinder;
	/**
	 * Static, so it outlives this activity instance. When true, refreshList rebuilds button states
	 * from the database instead of taking them from the service, and it is reset to false on both
	 * branches.
	 */
	public static boolean forceReload = false;

	/**
	 * Reads every ts_resource row whose version_id equals the stored versionId into insertBean
	 * objects, in cursor order. Any exception is printed and the rows read so far are returned, so
	 * callers get a possibly empty list and never null. This also reassigns the database field.
	 */
	private List<ResourceBean.insertBean> queryResources() {
		// 初始化数据库
        database = application.getReadDatabase();

        List<ResourceBean.insertBean> listSeed = new ArrayList<>();
        ResourceBean bean = new ResourceBean();
        try {
            Cursor cursor = null;
            String sql;
            sql = "select * FROM ts_resource WHERE version_id = ?";
            try {
                cursor = database.rawQuery(sql, new String[]{String.valueOf(settingsHelper.getString3("versionId"))});
                if (cursor.moveToFirst()) {
                    do {
                        // insertBean is an inner class, so each instance is created through the
                        // outer bean.
                        insertBean insertBean = bean.new insertBean();
                        insertBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        insertBean.setPackage_type(cursor.getInt(cursor.getColumnIndex("package_type")));
                        insertBean.setSchool_type(cursor.getInt(cursor.getColumnIndex("school_type")));
                        insertBean.setReal_grade_id(cursor.getInt(cursor.getColumnIndex("real_grade_id")));
                        insertBean.setVersion_id(cursor.getInt(cursor.getColumnIndex("version_id")));
                        insertBean.setGrade_id(cursor.getInt(cursor.getColumnIndex("grade_id")));
                        insertBean.setUnit_id(cursor.getString(cursor.getColumnIndex("unit_id")));
                        insertBean.setZip_size(cursor.getInt(cursor.getColumnIndex("zip_size")));
                        insertBean.setUnzip_size(cursor.getInt(cursor.getColumnIndex("unzip_size")));
                        insertBean.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                        insertBean.setType(cursor.getInt(cursor.getColumnIndex("type")));
                        insertBean.setCreate_time(cursor.getString(cursor.getColumnIndex("create_time")));
                        insertBean.setDownload_status(cursor.getInt(cursor.getColumnIndex("download_status")));
                        insertBean.setZip_status(cursor.getInt(cursor.getColumnIndex("zip_status")));
                        listSeed.add(insertBean);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the cursor even when reading fails partway through.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return listSeed;
        } catch (Exception e) {
            e.printStackTrace();
            return listSeed;
        }
	}
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Keeps the binder for refreshList and the click handlers, then installs the listener
			// through which the service reports per-child changes.
			downloadBinder = (DownLoadService.DownloadBinder) service;
			downloadBinder.getService().setListener(new DownloadListener() {
				@Override
				public void onProgress(int groupPosition, int childPosition,
						int progress) {
					// 进度变化回调（更新对应item的进度）
					if (progressData != null && progressData.size() != 0) {
						System.out.println(progress);
						progressData.get(groupPosition).set(childPosition,
								progress);
					}
					adapter.notifyDataSetChanged();
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onStop() {

				}

				@Override
				public void onResult(int groupPosition, int childPosition,
						String state, int progress) {
					// 状态变化回调（更新对应item的文本和进度）
					if (progressData != null && progressData.size() != 0) {
						// Replaces the child's label with the state string the service reports and
						// stores its progress.
						buttonTexts.get(groupPosition).set(childPosition,
								state);
						progressData.get(groupPosition).set(childPosition,
								progress);
					}
					adapter.notifyDataSetChanged();
				}

				@Override
				public void onError(int groupPosition, int childPosition) {
					// 下载失败回调（更新对应item的文本为“下载”）
					if (buttonTexts != null && buttonTexts.size() != 0) {

						// Resets the child's label to "下载" (download) so the user can start it
						// again.
						buttonTexts.get(groupPosition).set(childPosition,
								"下载");
					}
					adapter.notifyDataSetChanged();
				}

				@Override
				public void onSuccess() {

				}
			});

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	private void refreshList(){
		// Regrouping happens only after a response has set resourceBean. Example: rows (grade 3,
		// unit A), (3, B), (4, A), (3, A) give gradeIds ["3","4"] and unitIds [[A,B],[A]], and the
		// repeated (3, A) row is dropped.
		if(resourceBean != null){
			List<insertBean> list = queryResources();//查询数据库列表
			// These lists are the ones the adapter holds, so they are emptied in place;
			// buildGroupData only appends to them, and without this step titles would repeat on a
			// second refresh.
			groupTitles.clear();
			childTitles.clear();
			sizeList.clear();
			gradeIds.clear();
			gradeIdsInfo.clear();
			int i,j;
			for ( i = 0;i< list.size(); i++){
				if(!gradeIds.contains(String.valueOf(list.get(i).getGrade_id()))){
					// Keeps the first row of each grade, so group order follows first appearance
					// in the query.
					gradeIdsInfo.add(list.get(i));
					gradeIds.add(String.valueOf(list.get(i).getGrade_id()));//获取年级号
				}
			}
			
			
			unitIds.clear();
			unitInfo.clear();
			for ( i = 0;i< gradeIds.size(); i++){//按年级遍历单元
				for(j = 0; j < list.size(); j++){//根据年级对单元进行分类
					if( gradeIds.get(i).equals(      String.valueOf(list.get(j).getGrade_id())    )){//满足配对条件
						// Every grade in gradeIds has at least one matching row and grades are
						// visited in order, so unitIds.size() equals i on the first match and the
						// inner lists are created at the right index.
						if(  unitIds.size() <= i ){//没有当前信息
							unitIds.add(     new ArrayList<String>()    );//创建列表
							unitInfo.add(     new ArrayList<insertBean>()    );//创建列表
						}
						if(!unitIds.get(i).contains(list.get(j).getUnit_id())){
								unitIds.get(i).add(list.get(j).getUnit_id());
								unitInfo.get(i).add(list.get(j));

						}
					}
				}
			}
			
			buildGroupData();
			// forceReload 为 true 时强制从数据库读取
			if(!forceReload&&downloadBinder.getButtonTexts(settingsHelper
					.getString3("versionId")) != null
					&& downloadBinder.getButtonTexts(settingsHelper
							.getString3("versionId")).size() != 0) {
				
				buttonTexts.clear();
				progressData.clear();
				forceReload = false;
				buttonTexts = downloadBinder.getButtonTexts(settingsHelper.getString3("versionId"));
				progressData = downloadBinder.getButtonProgress(settingsHelper.getString3("versionId"));//服务中按钮和进度管理
				System.out.println("从servie获取--》" + buttonTexts.get(0).get(0).toString());
				adapter.setChildStatuses(buttonTexts);
				adapter.setChildProgresses(progressData);
			}else{

				forceReload = false;
				System.out.println("从数据库读取--》" + downloadBinder.getService().hashCode());
				// 先封装列表数据
				buildStatusLists();
				downloadBinder.initButtons(buttonTexts, settingsHelper.getString3("versionId"), progressData);
				}
			}		
		adapter.notifyDataSetChanged();
		// gradeIdsInfo is empty both when no rows matched and before any response has arrived.
		if(gradeIdsInfo != null && gradeIdsInfo.size() == 0){
			Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Appends one text list and one progress list per grade, matching unitInfo. A download_status
	 * of 0 gives "下载" (download) with 0, and any other value gives "已下载" (downloaded) with 100.
	 */
	private void buildStatusLists(){
		for(int i = 0; i < unitInfo.size(); i++){
			List<String> texts = new ArrayList<>();
			List<Integer> progress = new ArrayList<>();

			for(int j = 0;j < unitInfo.get(i).size(); j++){//查找已下载
				if(unitInfo.get(i).get(j).getDownload_status() == 0 ){
					progress.add(0);
					texts.add("下载");
				}else{
					texts.add("已下载");
					progress.add(100);
				}
			}
			buttonTexts.add(texts);
			progressData.add(progress);
		}

	}

	private void initData() {
		requestHelper = new DataSyncHelper(this);
		application = MyApplication.getInstance();
		settingsHelper = new SharedPrefsHelper(this);
		gradeIds = new ArrayList<>();
		gradeIdsInfo = new ArrayList<>();
		unitIds = new ArrayList<>();
		unitInfo = new ArrayList<>();
		buttonTexts = new ArrayList<>();
		progressData = new ArrayList<>();
		groupTitles = new ArrayList<>();
		childTitles = new ArrayList<>();
		sizeList = new ArrayList<>();

		// The adapter gets the very list instances that refreshList later fills in place, so
		// notifyDataSetChanged is enough to show new data.
		adapter = new ResourceExpandableAdapter(ResourceDownloadActivity.this,
				groupTitles, childTitles, unitInfo, buttonTexts, progressData, sizeList);
		expandableListView.setAdapter(adapter);
		expandableListView.expandGroup(0);

		createLocalFile();
	}

	private void initView() {
		expandableListView = (ExpandableListView) findViewById(R.id.listview);
		backView = (ImageView) findViewById(R.id.return_imageview);
		TextView textViewGroupName = (TextView) findViewById(R.id.title_text);
	}

	@Override
	protected void onDestroy() {
		System.out.println("destory");
		super.onDestroy();
		// A service started with startService keeps running after this unbind until it is stopped.
		unbindService(connection);
		
	}

	/***
	 * 创建本地文件夹
	 */
	private void createLocalFile() {
		// With a size of 0, only the two marker strings signal failure: "NO_PATH" is shown as "SD
		// card unavailable" and "TOO_SMART" as "not enough space". Any other value is a directory
		// path, which gets a trailing separator and is created if it is missing.
		String mFilePath = StorageUtils.getStoragePath(0);
		if ("NO_PATH".equals(mFilePath)) {
			Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
			return;
		} else if ("TOO_SMART".equals(mFilePath)) {
			Toast.makeText(this, "SD卡存储空间不足", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!mFilePath.endsWith(File.separator)) {
			mFilePath += File.separator;
		}
		File mFn = new File(mFilePath);
		if (!mFn.exists()) {
			mFn.mkdirs();
		}
	}

	private String getVersionName() {

		String modelName = "";
		// Looks up the alias name for the application's version alias id; buildGroupData puts it
		// in front of every group title.
		VersionAliasDao versionAliasDao = new VersionAliasDao();
		modelName = versionAliasDao.getVersionAliasName(application
				.getVersionAliasId());
		return modelName;
	}

	/**
	 * Returns the content of the ts_config row described as "<versionId>_resource_update_time",
	 * which is sent with the list request. If several rows match, the last one wins, and it
	 * returns "" when there is no match or on any error.
	 */
	private String querylast_update_time() {
		String result = "";
		database = application.getReadDatabase();
		try {
			Cursor cursor = null;
			String sql;
			sql = "select content FROM ts_config where describe = ?";
			try {
				cursor = database.rawQuery(sql, new String[]{settingsHelper.getString3("versionId")
						+ "_resource_update_time"});
				if (cursor.moveToFirst()) {
					do {
						result = cursor
								.getString(cursor.getColumnIndex("content"));
						System.out.println("--------last-------->" + result);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
	}

	private void bindEvent() {
		// 获取资源列表并保存到本地
		Map<String, Object> params = requestHelper.buildResourceRequestParams(String.valueOf(MyApplication.getUserId()), packType,
				settingsHelper.getString3("versionId"), querylast_update_time());
		HttpUtils.postForS(this, UrlString.GET_RESOURCE_LISTS(), params,
				new OssUploadCallback<String>() {
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						ex.printStackTrace();
					}

					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						Log.i("TAG", "资源列表返回：" + result);
						if (!TextUtils.isEmpty(result)) {
							// 解析外层JSON
							try {
								// 去除前后空白字符
								String outerJsonStr = result.trim();
								JSONObject baseJson = new JSONObject(outerJsonStr);
								String status = baseJson.optString("status");

								if (!TextUtils.isEmpty(status)) {
									// Only status "1" leads to a save and refresh; any other
									// status just prints the decrypted info. An empty result, an
									// empty status or a parse failure changes nothing on screen.
									if ("1".equals(status)) {
										// 获取info加密数据并解密
										String encryptedInfo = baseJson
												.optString("info");
										String json = ResponseDecryptor.decrypt(MyApplication.appName,
												encryptedInfo);
										Log.e("TAGddd", json);
										if (!TextUtils.isEmpty(json)) {
											// 去除前后空白字符
											json = json.trim();

											// 解析解密后的json
											resourceBean = new Gson()
													.fromJson(json, ResourceBean.class);

											// 保存资源列表
											requestHelper.saveResourceData(
													resourceBean,
													settingsHelper
															.getString3("versionId"),
													new DataSyncHelper.ResultCallback() {
														@Override
														public void onSuccess() {
															// refreshList reads the rows back from the database,
															// so it must run only after the save reports
															// success.
															refreshList();  // 刷新列表
														}

														@Override
														public void onFailure() {
														}
													});

										}
									} else {
										String encryptedInfo = baseJson
												.optString("info");
										String json = ResponseDecryptor.decrypt(MyApplication.appName,
												encryptedInfo);
										if (!TextUtils.isEmpty(json)) {
											System.out.println(json);
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	private void bindListener() {
		backView.setOnClickListener(this);
		expandableListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Group headers are toggled through the adapter's GroupClickListener below
						// instead.
						return true; // 消费事件，禁用自动展开收起
					}
				});

		expandableListView
				.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
					@Override
					public void onGroupCollapse(int groupPosition) {
					}
				});
		expandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {

					}
				});

		expandableListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// 不消费子项点击事件
						return false;
					}
				});

		// 设置点击监听器
		adapter.setGroupClickListener(new ResourceExpandableAdapter.GroupClickListener() {
			@Override
			public void onGroupToggle(TextView v, int groupPosition) {
				if (expandableListView.isGroupExpanded(groupPosition)) {
					expandableListView.collapseGroup(groupPosition);
				} else {
					expandableListView.expandGroup(groupPosition);
				}
			}
		});

		// 下载按钮监听
		adapter.setDownloadListener(new ResourceExpandableAdapter.DownloadListener() {
			@Override
			public void onDownloadClick(Button downloadButton,
					ProgressBar downloadProgress, int groupPosition,
					int childItem, float unzipSize) {
				progressBar = downloadProgress;
				// The label decides the action: "下载" starts a download and "取消" cancels one, while
				// any other label, such as "已下载", does nothing.
				String buttonText = downloadButton.getText().toString();
				if ("下载".equals(buttonText)) {
					// The size is converted from megabytes to bytes for the space check; for
					// example, 12.5 MB gives 12.5 × 1024 × 1024 = 13,107,200. Either marker string
					// stops the download.
					String filePath = StorageUtils
							.getStoragePath((long) (unzipSize * 1024 * 1024));
					if ("NO_PATH".equals(filePath)
							|| "TOO_SMART".equals(filePath)) {
						Toast.makeText(ResourceDownloadActivity.this,
								"存储空间不足", Toast.LENGTH_SHORT).show();
						return;
					}
					// Passes the unit's url and row id along with its positions, which the service
					// later uses in its listener callbacks to address this child.
					downloadBinder
							.startDownload(
									unitInfo.get(groupPosition)
											.get(childItem).getUrl(),
									unitInfo.get(groupPosition)
											.get(childItem).getId(),unzipSize,settingsHelper
									.getString3("versionId"), groupPosition,childItem);
					// Updates both the shared list and the visible button, so the label stays the
					// same when the adapter redraws.
					buttonTexts.get(groupPosition).set(childItem, "取消");
					downloadButton.setText("取消");
					downloadButton.setTextColor(getResources().getColor(R.color.orange));

				} else if ("取消".equals(buttonText)) {
					downloadBinder.cancelDownload(settingsHelper
							.getString3("versionId"), groupPosition,childItem);
					buttonTexts.get(groupPosition).set(childItem, "下载");
					downloadButton.setText("下载");
					downloadButton.setTextColor(getResources().getColor(R.color.blue));
				}
			}

			@Override
			public void onDetailClick() {
			}
		});
	}

	private void startService() {
		Intent intent = new Intent(this, DownLoadService.class);
		startService(intent);
		// The service is both started and bound, so its lifetime is not tied to this activity's
		// binding; BIND_AUTO_CREATE creates it if it is not yet running.
		bindService(new Intent(this, DownLoadService.class), connection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Each group title is the version name followed by the grade's class label. Each child title
	 * comes from the unit's version id and unit id, and its size from toMegabytes. Results are
	 * appended, and the caller clears the lists first.
	 */
	private void buildGroupData() {
		List<String> groups = new ArrayList<>();
		List<List<String>> children = new ArrayList<>();
		String tip = getVersionName();
		for (int i = 0; i <gradeIds.size(); i++) {
			groups.add(i, tip
					+ GradeUnitDao.toClassLabel(String
							.valueOf(gradeIdsInfo.get(i).getGrade_id())));
		}
		groupTitles.addAll(groups);
		for (int i = 0; i < unitIds.size(); i++) {
			List<String> child = new ArrayList<>();
			List<Float> sizes = new ArrayList<>();
			for (int j = 0; j < unitIds.get(i).size(); j++) {
				child.add(GradeUnitDao.formatUnitName(String.valueOf(unitInfo.get(i).get(j).getVersion_id()),
						unitInfo.get(i).get(j).getUnit_id()));
				sizes.add(toMegabytes(unitInfo.get(i).get(j).getUnzip_size()));

			}
			children.add(child);
			sizeList.add(sizes);
		}
		childTitles.addAll(children);

	}

	/**
	 * Truncates to one decimal place: 2,000,000 bytes / 1,048,576 ≈ 1.907, × 10 = 19.07, cast to
	 * 19, / 10 gives 1.9.
	 */
	private float toMegabytes(long size) {
		return (int) (size / 1024.0f / 1024.0f * 10) / 10.0f;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_imageview:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource_download_page);
		
		// initView must come before initData, which uses expandableListView, and initData must
		// come before bindListener, which needs the adapter.
		startService();
		initView();
		initData();
		bindListener();
		bindEvent();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
