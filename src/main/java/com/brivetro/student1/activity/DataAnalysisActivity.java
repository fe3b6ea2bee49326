/*
 * Shows a student's practice analysis in one screen: a unit grid with a line chart of class and
 * personal rank levels, a histogram comparing the student's, class and grade average scores per
 * main question type, and a fragment panel for ptype 5 and 6. onCreate shows a progress dialog,
 * binds the views, builds the unit list and then requests ranks. When that request finishes it
 * sets the bool flag, which lets applyRanks copy levels into the UnitMaster objects, and
 * refreshSelection redraws the chart from the selected units. The two radio groups reload
 * histogram data (dimension) or reapply ranks (rank index). Tapping the title opens a popup menu
 * that changes ptype and which of the three panels is visible.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.BookClassRanks;
import com.brivetro.student1.entity.ClassPractices;
import com.brivetro.student1.entity.GradePractices;
import com.brivetro.student1.entity.MainTypeMessage;
import com.brivetro.student1.entity.PersonalRank;
import com.brivetro.student1.entity.SLDMessage;
import com.brivetro.student1.entity.SixMessageBean;
import com.brivetro.student1.entity.UnitMaster;
import com.brivetro.student1.entity.UserPractices;
import com.brivetro.student1.fragment.FragmentKlGrasp;
import com.brivetro.student1.fragment.FragmentTopicGrasp;
import com.brivetro.student1.utils.PracticeTypeLoader;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.view.MyGridView;
import com.brivetro.student1.view.MyHistogramView;
import com.brivetro.student1.view.MyLineChart;

import app.adapter.UnitMasterAdapter;
import app.store.UnitListLoader;

import org.xutils.common.Callback.CancelledException;

import java.util.ArrayList;
import java.util.List;

public class DataAnalysisActivity extends ActivityManager {
	/**
	 * Rank index whose records applyRanks copies into the units. The rank radio group sets it to 6
	 * through 10 or to 30, and it starts at 10.
	 */
	private int rangeRank = 10;
	private PopupWindow popupWindow;
	/**
	 * One entry per main question type, merged from class, user and grade scores in loadMainTypes
	 * and handed to the histogram.
	 */
	private List<SLDMessage> sldMessages;
	private TextView tv_title,tv_1,tv_2,tv_3;
	private LinearLayout layout_histogram,layout_message;
	private MyHistogramView myHistogramView;
	private MyLineChart lineChart;
	/**
	 * Every unit from UnitListLoader. The same list backs the grid adapter, so selection and rank
	 * changes made on these objects show up after notifyDataSetChanged.
	 */
	private List<UnitMaster> units;
	/**
	 * Rebuilt by refreshSelection so it holds only the selected units, in the same order as units.
	 */
	private List<UnitMaster> showUnits;
	private UnitMasterAdapter unitMasterAdapter;
	private MyGridView gridView;
	private CheckBox cb;
	private UnitListLoader unitCache;
	private RadioButton rb_1,rb_2,rb_3;
	private RadioGroup rg_dimension,rg_rank;
	private FrameLayout frame_container;
	private FragmentManager manager;
	private FragmentTransaction transaction;
	private FragmentKlGrasp fragmentKlGrasp;
	private FragmentTopicGrasp fragmentTopicGrasp;
	/**
	 * Stays false until the rank request reaches onFinished. Until then applyRanks keeps
	 * rescheduling itself instead of reading the rank lists.
	 */
	private boolean bool = false;
	/**
	 * Starts at 3 and is replaced in init by the intent extra, which becomes 0 when the extra is
	 * absent. Menu items change it later.
	 */
	private int ptype = 3;
	/**
	 * Takes the value 1, 2 or 3 from the dimension radio group and is sent with each loadMainTypes
	 * request.
	 */
	private int dimension = 1;
	private List<BookClassRanks> bookClassRankses;
	private List<PersonalRank> personalRanks;
	
	private PreferenceStore preferenceStore;
	private SQLiteDatabase db ;
	private ProgressDialog progressDialog ;
	private PracticeTypeLoader mPracticeTypeLoader;
	
	
	
	/**
	 * The ptype extra is read in init. A value of 5 or 6 opens the matching fragment straight away
	 * instead of the chart panels.
	 */
	public static void start(Context context, int ptype) {
		Intent intent = new Intent(context, DataAnalysisActivity.class);
		intent.putExtra("ptype", ptype);
		context.startActivity(intent);
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_analysis);
		db = MyApplication.getInstance().getReadDatabase();//获得可读的数据库
		preferenceStore = new PreferenceStore(this);
		mPracticeTypeLoader = new PracticeTypeLoader();
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("更新数据");
		progressDialog.setMessage("更新数据中......");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The rank callbacks dismiss this dialog in onError, onCancelled and onFinished.
		progressDialog.show();
		
		
		
		
		// Order matters here: init uses views bound in initView, and setListener uses units and
		// unitMasterAdapter, which are created during init.
		initView();
		init();
		setListener();
	

	}

	private void init() {
		unitCache = new UnitListLoader(this);
		sldMessages = new ArrayList<SLDMessage>();
		// Must run before loadClassRanks, because that method iterates units to build the id list.
		initGridView();
		loadClassRanks();//加载班和个人排名
		if (getIntent() != null) {
			// Any ptype other than 5 or 6 leaves the panels as the layout inflated them.
			int type = getIntent().getIntExtra("ptype", 0);
			ptype = type;
			switch (ptype) {
			case 5://考点突击
				tv_title.setText("考点突击");
				layout_histogram.setVisibility(View.GONE);
				layout_message.setVisibility(View.GONE);
				frame_container.setVisibility(View.VISIBLE);
				showFragment(ptype);
				break;
			case 6:
				tv_title.setText("题型分析");
				layout_histogram.setVisibility(View.GONE);
				layout_message.setVisibility(View.GONE);
				frame_container.setVisibility(View.VISIBLE);
				showFragment(ptype);
				break;

			default:
				break;
			}
		}
	}
	
	private void refreshSelection(){
		// Builds showUnits from the units currently selected.
		showUnits.clear();
		int count=0;
		for (UnitMaster unitMaster : units) {
			if (unitMaster.isSelect()) {
				showUnits.add(unitMaster);
				count++;
			}
		}
		// With two or more units the animation takes 300 ms per shown unit, so four units give
		// 1200 ms. With fewer, a toast is shown, the time is based on all units, and the chart
		// still receives the short list, which may be empty.
		if (count>=2) {//至少选中2个
			lineChart.setCricleRadiud(6);
			lineChart.setAnimatorTime(300*showUnits.size());
			lineChart.setMessage(showUnits);
			Log.e("info", "showUnits == "+ showUnits);
		}else {
			Toast.makeText(DataAnalysisActivity.this, "请至少选择2个单元", Toast.LENGTH_LONG).show();
			lineChart.setAnimatorTime(300*units.size());
			lineChart.setMessage(showUnits);
		}
	}
	
	/**
	 * 加载各维度排行
	 * 
	 */
	private void loadClassRanks() {
		// Joins the unit ids with commas. For example, units 11, 12 and 13 give "11,12,13," and
		// the trailing comma is trimmed below.
		String unitIds = "";
		for (UnitMaster um : units) {
			unitIds += um.getUnitId()+",";
		}
		if (unitIds.length() > 0) {
			unitIds = unitIds.substring(0, unitIds.length()-1);
		}
		// When units is empty, the method posts itself again after 50 ms and returns, repeating
		// until units has entries.
		if (unitIds.length()==0) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadClassRanks();
				}
			}, 50);
			return;
		}
		// Class ids from ts_class_user are joined the same way. With no rows the string stays
		// empty.
		Cursor cursor = MyApplication.getInstance().getWriteDatabase()
				.rawQuery("select class_id from ts_class_user", null);
		String classIds = "";
		while (cursor.moveToNext()) {
			classIds += cursor.getString(0) + "," ;
		}
		cursor.close();
		if (classIds.length() != 0) {
			classIds = classIds.substring(0,classIds.length()-1);
		}
		// The index list "6,7,8,9,10,30" covers every value the rank radio group can give
		// rangeRank.
		mPracticeTypeLoader
				.loadRanks(
						"" + MyApplication.getUserId(),     
				preferenceStore.getString("versionId"),
				preferenceStore.getString("gradeId"),
				unitIds,
				"6,7,8,9,10,30",
				classIds,
				new PracticeTypeLoader.MainTypeCallback<SixMessageBean>() {
					@Override
					public void onSuccess(SixMessageBean result) {
						// Only stores the lists. They are applied in onFinished, which runs after
						// this.
						bookClassRankses = result.getBookClassRanks();
						personalRanks = result.getPersonalRank();
					}
					
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Log.d("comdz", "onError"+ex.toString());
						if (progressDialog!=null&&progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
					
					@Override
					public void onCancelled(CancelledException cex) {
						if (progressDialog!=null&&progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						
					}
					
					
				
					
					@Override
					public void onFinished() {
						// Null lists become empty so the loops in applyRanks can run even after an
						// error or cancellation. Only then is bool set, the ranks applied and the
						// chart redrawn.
						if (bookClassRankses==null) {
							bookClassRankses = new ArrayList<BookClassRanks>();
						}
						if (personalRanks==null) {
							personalRanks = new ArrayList<PersonalRank>();
						}
						
						bool = true;  //控制获得排名 开关
						applyRanks();
						refreshSelection();
						if (progressDialog!=null&&progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				});

	}
	private void applyRanks() {
		// Rank records carry index_id as a string, so rangeRank is compared in string form. A
		// value of 13 is looked up as "30".
		String index_id = rangeRank+"";
		 if (index_id.equals("13")) {
			  index_id = "30";
		} 
		
		 if (bool) {   //设置开关，控制获得排名
			 // Each class record with the chosen index writes its level into every unit with the
			 // same id. A later record for the same unit overwrites an earlier one. Units with no
			 // matching record keep their previous class level.
			 for (BookClassRanks bcr : bookClassRankses) {
					//找到对应index_id值的班级排名记录
					if (index_id.equals(bcr.getIndex_id())) {
						//找到单元
						for (UnitMaster um : units) {
							if (um.getUnitId().equals(bcr.getUnit_id())) {
								//班级排名写入单元
								um.setClassMaster(bcr.getLevel());
								Log.d("comdz", "bcr.getUnit_id()="+bcr.getUnit_id()+"bcr.getLevel()"+bcr.getLevel());
							}
						}
					}
				}
				// When there are no personal ranks at all, every unit's personal level is set to
				// 0. Otherwise only units with a matching record are updated.
				if (personalRanks!=null&&personalRanks.size()>0) {
					for (PersonalRank pb : personalRanks) {
						//找到对应index_id值的个人排名记录
						if (index_id.equals(pb.getIndex_id())) {
							for (UnitMaster um : units) {
								if (um.getUnitId().equals(pb.getUnit_id())) {
									//个人排名写入单元
									um.setmMaster(pb.getLevel());
									Log.d("comdz", "pb.getUnit_id()="+pb.getUnit_id()+"pb.getLevel()"+pb.getLevel());
								}
							}
						}
					}
				}else{
					for (UnitMaster um : units) {
						//没有个人排名时清零
						um.setmMaster(0);
					}
				}
		 }else {
			// Until the ranks arrive, the method reschedules itself every 1000 ms and returns
			// without changing any unit.
			new Handler().postDelayed(new Runnable() {  //1秒后继续监听bool true false
				@Override
				public void run() {
					applyRanks();
				}
			}, 1000);
		}
	}

	//初始化显示模块 controller

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		rg_dimension = (RadioGroup) findViewById(R.id.rg_dimension);
		rg_rank = (RadioGroup) findViewById(R.id.rg_rank);
		rb_1 = (RadioButton) findViewById(R.id.rb_1);
		rb_2 = (RadioButton) findViewById(R.id.rb_2);
		rb_3 = (RadioButton) findViewById(R.id.rb_3);
		layout_histogram = (LinearLayout) findViewById(R.id.layout_histogram);
		layout_message = (LinearLayout) findViewById(R.id.layout_message);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		myHistogramView = (MyHistogramView) findViewById(R.id.histogramView);
		lineChart = (MyLineChart) findViewById(R.id.lineChart);
		gridView = (MyGridView) findViewById(R.id.gv);
		cb = (CheckBox) findViewById(R.id.cb);
		// The select-all box starts checked.
		cb.setChecked(true);
		frame_container = (FrameLayout) findViewById(R.id.frame_container);
	}

	
	private void setListener(){
		cb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets every unit's selection to the box's new state before the adjustment below.
				boolean checked = cb.isChecked();
				for (UnitMaster u : units) {
					u.setSelect(checked);
				}
				// Unchecking the box would leave nothing selected, so the first two units are
				// reselected to keep two for the chart. With only one unit, that unit alone is
				// reselected.
				if (!units.get(0).isSelect()) {
					units.get(0).setSelect(true);
					if (units.size() > 1) {
						units.get(1).setSelect(true);
					}
				}
				// The adapter is notified first so the grid shows the new selection, then the
				// chart is rebuilt from it.
				unitMasterAdapter.notifyDataSetChanged();
				refreshSelection();
				PracticeTypeLoader practiceTypeLoader = new PracticeTypeLoader();  
			}
		});
		rg_dimension.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Shows the label and highlights the radio button that match the chosen dimension,
				// then records it.
				switch (checkedId) {
				case R.id.rb_1:
					tv_1.setVisibility(View.VISIBLE);
					tv_2.setVisibility(View.INVISIBLE);
					tv_3.setVisibility(View.INVISIBLE);
					highLightTv(rb_1, true);
					highLightTv(rb_2, false);
					highLightTv(rb_3, false);
					dimension = 1;   //1,2,3维
					break;
				case R.id.rb_2:
					tv_1.setVisibility(View.INVISIBLE);
					tv_2.setVisibility(View.VISIBLE);
					tv_3.setVisibility(View.INVISIBLE);
					highLightTv(rb_1, false);
					highLightTv(rb_2, true);
					highLightTv(rb_3, false);
					dimension = 2;
					break;
				case R.id.rb_3:
					tv_1.setVisibility(View.INVISIBLE);
					tv_2.setVisibility(View.INVISIBLE);
					tv_3.setVisibility(View.VISIBLE);
					highLightTv(rb_1, false);
					highLightTv(rb_2, false);
					highLightTv(rb_3, true);
					dimension = 3;
					break;
				default:
					break;
				}
				// Runs for every change. An unknown id reloads with the previous dimension.
				loadMainTypes();
			}
			
		});
		rg_rank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				//前6 ，前10，
				switch (checkedId) {
					// Each button maps to a rank index. rb_14 maps to 30, which is the last index
					// requested in loadClassRanks.
					case R.id.rb_6:
						rangeRank = 6;
						break;
					case R.id.rb_7:
						rangeRank = 7;
						break;
					case R.id.rb_8:
						rangeRank = 8;
						break;
					case R.id.rb_9:
						rangeRank = 9;
						break;
					case R.id.rb_10:
						rangeRank = 10;
						break;
					case R.id.rb_14:
						rangeRank = 30;
						break;
					default:
						break;
				}
				// Ranks are applied before the redraw so the chart shows the new index. If the
				// ranks have not arrived yet, the redraw uses the old levels.
				applyRanks();
				refreshSelection();
	        }
		});
	}
	
	protected void loadMainTypes() {

		// Requests per-type average scores for the student, the current ptype, the stored version
		// and grade, and the chosen dimension.
		mPracticeTypeLoader
				.loadMainTypeMessage(
						// stuNumber
						"" + MyApplication.getUserId(),       
						// ptype
						ptype,
						// versionId
						preferenceStore.getString("versionId"),
						// gradeId
						preferenceStore.getString("gradeId"),
						// dimension
						dimension,
						new PracticeTypeLoader.MainTypeCallback<MainTypeMessage>() {
							@Override
							public void onSuccess(MainTypeMessage result) {
								// Class entries come first, with the class score in the third
								// constructor slot. User and grade scores are then merged by main
								// type.
								sldMessages.clear();
								List<ClassPractices> classPracticeNum = result.getClassPractices();
								List<UserPractices> userPracticeNum = result.getUserPractices();
								List<GradePractices> gradePracticeNum = result.getGradePractices();
								// The user and class practice counts, together with ptype, are
								// passed to the histogram as strings.
								myHistogramView.setCounts(result.getUserPracticeNum()+"",result.getClassPracticeNum()+"",ptype+"");
								List<SLDMessage> sld = new ArrayList<SLDMessage>();
								if (classPracticeNum!=null&&classPracticeNum.size()>0) {
									Log.d("comdz", "cps.size()=="+classPracticeNum.size());
									for (ClassPractices cp : classPracticeNum) {
										Log.d("comdz", "cp===="+cp.toString());
										sldMessages.add(new SLDMessage(cp.getMain_type()+"", 0f, cp.getAverage_score(), 0f));
								}
								}
								// A user score fills the class entry with the same main type.
								// Unmatched types go into sld and are appended after the loop, so
								// the list being searched is not changed while it is iterated. For
								// example, class types 1 and 2 plus user types 2 and 3 give
								// entries 1, 2 (class and user) and 3 (user only).
								if(userPracticeNum!=null&&userPracticeNum.size()>0){
									Log.d("comdz", "upss.size()=="+userPracticeNum.size());
									for (UserPractices up : userPracticeNum) {
										Log.d("comdz", "up========="+up.toString());
										boolean b = true;
										if (sldMessages!=null&&sldMessages.size()>0) {
											String typeName = up.getMain_type()+"";
											for (SLDMessage sl : sldMessages) {
												if (sl.getName().equals(typeName)) {
													b = false;
													sl.setMySLD(up.getAverage_score());
													break;
												}
											}
										}
										if(b){
											sld.add(new SLDMessage(up.getMain_type()+"", up.getAverage_score(), 0, 0));
										}
									}
								}
								sldMessages.addAll(sld);
								sld.clear();
								// Grade scores merge the same way. They can also match entries
								// that were added from user data.
								if(gradePracticeNum!=null&&gradePracticeNum.size()>0){
									Log.d("comdz", "gps.size()=="+gradePracticeNum.size());
									for (GradePractices gp : gradePracticeNum) {
										Log.d("comdz", "gp======"+gp.toString());
										boolean b = true;
										if (sldMessages!=null&&sldMessages.size()>0) {
											String typeName = gp.getMain_type()+"";
											for ( SLDMessage sl : sldMessages) {
												if (sl.getName().equals(typeName)) {
													b = false;
													sl.setGradeSLD(gp.getAverage_score());
													break;
												}
											}
										}
										if(b){
											sld.add(new SLDMessage(gp.getMain_type()+"", 0, 0, gp.getAverage_score()));
									   }
									}
								}
								sldMessages.addAll(sld);
								sld.clear();
								
								Log.d("comdz", "sld.size()"+sldMessages.size());
								if(sldMessages!=null&&sldMessages.size()>0){
									// Names are replaced with display text only after merging,
									// because the matching above compares the raw main type
									// strings.
									for (SLDMessage sm : sldMessages) {
										sm.setName(loadTypeName(sm.getName()));	
										Log.d("comdz", sm.toString());
									}
								}
								myHistogramView.setMessage(sldMessages);

							}

							@Override
							public void onCancelled(CancelledException ex) {

							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								// Errors are only logged, so the histogram keeps its previous
								// data.
								Log.d("comdz", "onError"+ex.toString());
							}

							@Override
							public void onFinished() {

							}
						});
				
	}

	/**
	 * 加载题型名称
	 * @param mainType
	 */
	private String loadTypeName(String mainType) {
		
		// When several rows match, the last one wins. With no row the text stays empty.
		Cursor cursor = db.rawQuery("select TypeText from ts_test_types_main "
				+ "where MainType =  "+ mainType, null);
		String text = "";
		while (cursor.moveToNext()) {
			text = cursor.getString(0);
		}
		cursor.close();
		// Names longer than six characters are cut at the first full-width parenthesis if there is
		// one, otherwise to the first six characters. For example, an eight-character name without
		// a parenthesis keeps its first six. Shorter names are returned unchanged.
		if (text.length()>6) {
			if (text.contains("（")) {
				text =text.substring(0, text.indexOf("（"));
			}else {
				text =text.substring(0, 6);
			}
		
		}
		return text;
	}

	/**
	 * 初始化单元网格
	 * 
	 */
	private void initGridView() {
		// The adapter receives the same list, so toggling a unit's selection flag and notifying
		// the adapter is enough to redraw the grid.
		units = unitCache.buildUnitList();
		showUnits = new ArrayList<UnitMaster>();
		unitMasterAdapter = new UnitMasterAdapter(DataAnalysisActivity.this, units);
		 gridView.setAdapter(unitMasterAdapter);
		 gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                                    int position, long id) {
	            	// A tap toggles the unit's selection, and the chart is rebuilt from the new
	            	// selection.
	            	if (units.get(position).isSelect()) {
	            		units.get(position).setSelect(false);
					}else {
						units.get(position).setSelect(true);
					}
	            	unitMasterAdapter.notifyDataSetChanged();
	            	refreshSelection();
	            	// The select-all box ends up checked only if every unit is selected after the
	            	// tap.
	            	boolean b = true;
	            	for (UnitMaster unitMaster : units) {
	  					if (!unitMaster.isSelect()) {
	  						cb.setChecked(false);
	  						b = false;
	  						break;
	  					}
	  				}
	            	if (b) {
	            		cb.setChecked(true);
					}
	            }
	        });
	}

	

	
	private void showMenu() {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View menu = inflater.inflate(R.layout.pop_up_windows, null);
		final TextView tv1 = (TextView) menu.findViewById(R.id.tv_pop_1);
		final TextView tv2 = (TextView) menu.findViewById(R.id.tv_pop_2);
		final TextView tv3 = (TextView) menu.findViewById(R.id.tv_pop_3);
		final TextView tv4 = (TextView) menu.findViewById(R.id.tv_pop_4);
		final TextView tv5 = (TextView) menu.findViewById(R.id.tv_pop_5);
		final TextView tv6 = (TextView) menu.findViewById(R.id.tv_pop_6);
		
		// The popup is created once, as wide as the title and focusable. Together with the
		// background drawable, outside touches dismiss it.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(menu, tv_title.getWidth(),
					LayoutParams.WRAP_CONTENT, true) {
				@Override
				public void showAsDropDown(View anchor) {
					if (Build.VERSION.SDK_INT >= 24) {
						Rect visibleFrame = new Rect();
						anchor.getGlobalVisibleRect(visibleFrame);
						int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
					}
					super.showAsDropDown(anchor);
				}
			};
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {

				}
			});
		}

		// Each of the six menu items passes its position, 1 to 6, to onMenuItemSelected.
		tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuItemSelected(tv1, 1);
			}
		});
		tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuItemSelected(tv2, 2);
			}
		});
		tv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuItemSelected(tv3, 3);
			}
		});
		tv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuItemSelected(tv4, 4);
			}
		});
		tv5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuItemSelected(tv5, 5);
			}
		});
		tv6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onMenuItemSelected(tv6, 6);
			}
		});
		popupWindow.showAsDropDown(tv_title);
	}
	

	private void onMenuItemSelected(TextView v, int position) {
		// Maps the position to ptype: 2 gives 3, 3 gives 4, 4 gives 1, and 5 and 6 keep their own
		// value. Position 1 leaves ptype unchanged.
		switch (position) {
		case 2:
			ptype = 3;
			break;
		case 3:
			ptype = 4;
			break;
		case 4:
			ptype = 1;
			break;
		case 5://考点突击
			ptype = 5;
			break;
		case 6://题型分析
			ptype = 6;
			break;
		default:
			break;
		}
		// Position 1 shows the message panel. Positions 2 to 4 show the histogram and reload its
		// data for the new ptype. Positions 5 and 6 show the fragment container.
		switch (position) {
		case 1:
			layout_histogram.setVisibility(View.GONE);
			layout_message.setVisibility(View.VISIBLE);
			frame_container.setVisibility(View.GONE);
			break;
		case 2:
		case 3:
		case 4:
			layout_histogram.setVisibility(View.VISIBLE);
			layout_message.setVisibility(View.GONE);
			frame_container.setVisibility(View.GONE);
			loadMainTypes();
			break;
		case 5:
		case 6:
			layout_histogram.setVisibility(View.GONE);
			layout_message.setVisibility(View.GONE);
			frame_container.setVisibility(View.VISIBLE);
			showFragment(ptype);
			break;
		default:
			break;
		}
		// The title takes the chosen item's text, and the popup closes.
		tv_title.setText(v.getText().toString());
		popupWindow.dismiss();
	}
	
	private void showFragment(int type) {
		// Each call creates a new fragment that replaces whatever the container holds. Types other
		// than 5 and 6 leave the container unchanged.
		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();
		switch (type) {
		case 5:
			fragmentKlGrasp = new FragmentKlGrasp();
			transaction.replace(R.id.frame_container, fragmentKlGrasp);
			transaction.commit();
			break;
		case 6:
			fragmentTopicGrasp = new FragmentTopicGrasp();
			transaction.replace(R.id.frame_container, fragmentTopicGrasp);
			transaction.commit();
			break;

		default:
			break;
		}
		
	}
	
	
private void highLightTv(RadioButton rb,boolean b){
			// The selected button is blue at size 16, and the others are black at size 15.
			if (b) {
				rb.setTextColor(Color.parseColor("#0fa2ff"));;
				rb.setTextSize(16);
			}else {
				rb.setTextColor(Color.parseColor("#000000"));
				rb.setTextSize(15);
			}
	}
	/**
	 * Any message received here pushes the current sldMessages to the histogram.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			myHistogramView.setMessage(sldMessages);
		};
	};
	
	/**
	 * 响应界面点击事件
	 * 
	 * @param view
	 */
	public void OnItemClick(View view) {
		// The back header closes the screen, and the title opens the type menu. The title case
		// falls into default, which does nothing more.
		switch (view.getId()) {
		case R.id.header_back:
			finish();
			break;
		case R.id.tv_title:
			showMenu();
		default:
			break;
		}
	}
}
