/*
 * Shows a student's marked in-class exercise result from a ReadOverDataBean passed in the
 * launching Intent. The screen holds the title, rank and score, name and comment, a pie chart of
 * wrong answers per question type, and a list of the knowledge points behind the errors. onCreate
 * runs findViews, initData and setListeners in that order. initData calls bindData, which fills
 * the report card and info, then setupTypeList builds the type picker and chart, and that in turn
 * calls setupErrorList. chartSlices is reused for both chart modes, while allChartSlices keeps the
 * all-types slices for restoring.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ErrorQuestionBean;
import com.brivetro.student1.entity.ReadOverDataBean;
import com.brivetro.student1.view.LabeledValue;
import com.brivetro.student1.view.MyListView;
import com.brivetro.student1.view.PieChart2;
import com.brivetro.student1.view.PieChartItem;

import app.adapter.ErrorQuestionAdapter;
import app.adapter.StringChoiceAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 阅卷随堂练习结果
 */

public class ReadOverActivity extends ActivityManager{

	/** 全局RelativeLayout */
	private RelativeLayout rootLayout;
	/** 退出按钮 */
	private ImageView backButton;
	/** 标题TextView */
	private TextView titleText;
	/** 学生成绩信息LinearLayout */
	private LinearLayout filterPanel;
	/** 排名 */
	private TextView rankText;
	/** 全部排名 */
	private TextView allRankText;
	/**分数*/
	private TextView scoreText;
	/**全班成绩平均分*/
	private TextView averageScoreText;
	/** 学生信息LinearLayout */
	private LinearLayout detailPanel;
	/** 学生姓名 */
	private TextView nameText;
	/** 批改过程留言 */
	private TextView commentText;
	/** 批阅老师TextView */
	private TextView teacherText;
	/** 题目类型LinearLayout */
	private LinearLayout typeListPanel;
	/** 题目类型TextView */
	private TextView typeSelector;
	/** 题目类型展开或者收起ImageView */
	private ImageView arrowIcon;
	/** 题目类型GridView */
	private GridView typeGrid;
	/** 错误项目RelativeLayout */
	private RelativeLayout errorLayout;
	/** 饼状图 */
	private PieChart2 pieChart;
	/** 饼图RelativeLayout外层 */
	private RelativeLayout chartLayout;
	/** 题目类型数据集合 */
	private List<String> typeTitles;
	/** 题目类型Adapter */
	private StringChoiceAdapter typeAdapter;
	/** 色块 */
	private View divider;
	/** 知识点模块LinearLayout */
	private LinearLayout knowledgeLayout;
	/** 知识点MyListView */
	private MyListView errorList;
	/** 知识点对象 */
	private ErrorQuestionBean errorBean;
	/** 知识点实体类集合 */
	private List<ErrorQuestionBean> errorBeans;
	/** 知识点Adapter */
	private ErrorQuestionAdapter errorAdapter;
	/** 阅卷对象 */
	private ReadOverDataBean readOverData;

	// 大题的颜色值
	private String[] colors = new String[] { "#f5eb6a", "#bcd35a", "#4ab45b", "#43bcd2", "#f0b44d" };
	/** 随堂练习标题*/	
	private String homeworkTitle = "";
	/** 图表数据LabeledValue集合 */
	private List<LabeledValue> chartSlices = new ArrayList<LabeledValue>();
	/** 图表数据LabeledValue集合 */
	private List<LabeledValue> allChartSlices = new ArrayList<LabeledValue>();
	/** 知识点的存在验证 */
	private boolean hasKnowledge = false;

	//#region init
	/**
	 * 初始化变量
	 */
	private void initData() {
		// The "readoverData" extra must be present: if it is missing, readOverData stays null and
		// bindReportCard dereferences it without a check. The key names here must match those
		// written by start.
		Intent intent = getIntent();
		// Without the extra, homeworkTitle keeps its initial empty string.
		if(intent.getStringExtra("homeworkTitle") != null){
			this.homeworkTitle = intent.getStringExtra("homeworkTitle");
		}
		if(intent.getSerializableExtra("readoverData")!=null){
			this.readOverData = (ReadOverDataBean)intent.getSerializableExtra("readoverData");
		}
		bindData();

		// 自动获取焦点，防止键盘弹出
		rootLayout.setFocusable(true);
		rootLayout.setFocusableInTouchMode(true);
		rootLayout.requestFocus();
	}

	/**
	 * 开启关闭当前的视图模式
	 */
	private void togglePanel() {
		// Either panel being visible means the collapsed view is showing, so this call expands the
		// type list; otherwise it collapses back. The adapter is rebuilt with the selector's
		// current text so the grid marks the type currently chosen.
		if(this.filterPanel.getVisibility() == View.VISIBLE || this.detailPanel.getVisibility() == View.VISIBLE) {
			rootLayout.setFocusable(true);
			rootLayout.setFocusableInTouchMode(true);
			rootLayout.requestFocus();
			if(this.typeTitles != null && this.typeTitles.size() > 0) {
				this.typeAdapter = new StringChoiceAdapter(this, this.typeTitles, this.typeSelector.getText().toString());
				this.typeGrid.setAdapter(this.typeAdapter);
			}
			hidePanels();
		} else {
			showPanels();
		}
	}

	/**
	 * 显示布局
	 */
	private void showPanels() {
		this.filterPanel.setVisibility(View.VISIBLE);
		this.detailPanel.setVisibility(View.VISIBLE);
		this.arrowIcon.setImageResource(R.drawable.arrow2);
		this.errorLayout.setVisibility(View.VISIBLE);
		this.divider.setVisibility(View.VISIBLE);
		this.typeListPanel.setVisibility(View.GONE);
		this.chartLayout.setVisibility(View.VISIBLE);
		// The knowledge block reappears only if checkKnowledge found at least one knowledge entry.
		if(this.hasKnowledge){
			this.knowledgeLayout.setVisibility(View.VISIBLE);
		}else{
			this.knowledgeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 数据的填充
	 */
	private void bindReportCard() {
		rankText.setText(readOverData.getRank());
		allRankText.setText(readOverData.getAllrank());
		// Ranks "1", "2" and "3" colour both rank and score red, orange and yellow. Any other rank
		// keeps the colours from the layout.
		if("1".equals(readOverData.getRank())){
			rankText.setTextColor(Color.parseColor("#ff0000"));
			scoreText.setTextColor(Color.parseColor("#ff0000"));
		}else if("2".equals(readOverData.getRank())){
			rankText.setTextColor(Color.parseColor("#ff5a00"));
			scoreText.setTextColor(Color.parseColor("#ff5a00"));
		}else if("3".equals(readOverData.getRank())){
			rankText.setTextColor(Color.parseColor("#ffd200"));
			scoreText.setTextColor(Color.parseColor("#ffd200"));
		}
		scoreText.setText(readOverData.getScore());
		averageScoreText.setText(readOverData.getAscore());
	}

	/**
	 * 绑定数据
	 */
	private void bindData() {
		//题目的标题没必要将-之后的标识显示出来
		if(this.homeworkTitle.contains("-")){
			// Cuts at the last "-": e.g. "Unit3-A-17" becomes "Unit3-A". A title without "-" is
			// left unchanged.
			this.homeworkTitle = this.homeworkTitle.substring(0,this.homeworkTitle.lastIndexOf("-"));
		}
		this.titleText.setText(this.homeworkTitle);
		bindReportCard();
		bindInfo();
		// Must come last, because setupTypeList also builds the knowledge list through
		// setupErrorList.
		setupTypeList();
	}

	/**
	 * 知识点的数据
	 */
	private void setupErrorList() {
		errorBeans = new ArrayList<>();
		if(readOverData.getErrors()!= null && readOverData.getErrors().size() != 0) {
			Map<String, ReadOverDataBean.ReadOverErrorsBean> errors = readOverData.getErrors();
			for(Map.Entry<String, ReadOverDataBean.ReadOverErrorsBean> entey : errors.entrySet()) {
				List<ReadOverDataBean.ReadOverErrorsBean.ReadOverKnowledgeBean> knowledges = entey.getValue().getKnowledges();
				if(knowledges != null && knowledges.size() > 0) {
					//去除“题目知识点”相同重复的错误项
					for(int i = 0; i< knowledges.size() ;i++){
						// Removes later items whose text equals an earlier one. j walks backward
						// from the end, so a removal never shifts an index still to be visited.
						// E.g. texts [A,B,A,C,B] become [A,B,C]. This edits the list returned by
						// getKnowledges in place.
						for(int j = knowledges.size()-1;j>i;j--){
							if(knowledges.get(j).getText().equals(knowledges.get(i).getText())){
								knowledges.remove(j);
							}
						}
					}
					// One ErrorQuestionBean per remaining knowledge point. Each carries the
					// question number and question type of its error entry.
					for(int i = 0; i < knowledges.size() ;i++) {
						errorBean = new ErrorQuestionBean();
						errorBean.setQsNum(entey.getValue().getQs_num());
						errorBean.setTestId(knowledges.get(i).getTest_id());
						errorBean.setKnowledgeText(knowledges.get(i).getText());
						errorBean.setMainTypeTitle(entey.getValue().getTesttype());
						errorBeans.add(errorBean);
					}
				}
			}
		}

		//执行异常项模块是否展示的方法
		checkKnowledge();


		// Built even when errorBeans is empty, so the list view always has an adapter.
		errorAdapter = new ErrorQuestionAdapter(this, errorBeans);
		errorList.setAdapter(errorAdapter);
	}

	/**
	 * 单个类型问题的结果数据
	 * @param typeTitle 类型
	 */
	private void updateChartForType(String typeTitle) {
		if(readOverData.getTests()!=null&&readOverData.getTests().size()>0){
			Map<String, ReadOverDataBean.ReadOverTestsBean> Tests = readOverData.getTests();
			for(Map.Entry<String,ReadOverDataBean.ReadOverTestsBean> entey :Tests.entrySet()) {
				// The chart shows wrong against right for the matching type, e.g. total 10 and
				// wrong 3 give slices of 3 and 7. If several entries share the title, the last one
				// in iteration order wins. If none matches, chartSlices keeps its previous
				// contents.
				if(typeTitle.equals(entey.getValue().getMainTypeTitle())){
					//饼状图数据
					int total_num = entey.getValue().getTotal_num();
					int wrong_num = entey.getValue().getWrong_num();
					PieChartItem chartItem = new PieChartItem(wrong_num, "#f0b44d", entey.getValue().getMainTypeTitle(),total_num);
					PieChartItem chartItem2 = new PieChartItem(total_num-wrong_num, "#808080", entey.getValue().getMainTypeTitle(), total_num);
					// Clearing does not touch allChartSlices, which is a separate list filled by
					// addAll in setupTypeList.
					this.chartSlices.clear();
					this.chartSlices.add(chartItem);
					this.chartSlices.add(chartItem2);
				}
			}
		}

		this.pieChart.setData(chartSlices);
	}
	//#endregion

	//#region setup
	/**
	 * 处理题型结果
	 */
	private void setupTypeList() {
		//题型选择数据
		this.typeTitles = new ArrayList<String>();
		// Index 0 is always this "all types" entry, and the grid click listener compares against
		// the same text.
		this.typeTitles.add("全部题型");
		//饼状图的数据
		if(readOverData.getTests()!=null&&readOverData.getTests().size()>0){
			Map<String, ReadOverDataBean.ReadOverTestsBean> Tests = readOverData.getTests();
			int count = 0;
			for(Map.Entry<String,ReadOverDataBean.ReadOverTestsBean> entey :Tests.entrySet()) {
				this.typeTitles.add(entey.getValue().getMainTypeTitle());
				// Colours cycle every five types: the sixth type (count 5) reuses colors[0]. Type
				// order and colour assignment follow the map's iteration order.
				PieChartItem chartItem = new PieChartItem(entey.getValue().getWrong_num(), colors[(count%5)], entey.getValue().getMainTypeTitle(),entey.getValue().getTotal_num());
				this.chartSlices.add(chartItem);
				count++;
			}
		}
		// Snapshot of the all-types slices, kept because updateChartForType later clears and
		// refills chartSlices.
		this.allChartSlices.addAll(this.chartSlices);

		this.pieChart.setData(this.chartSlices);
		this.pieChart.setAnimEnable(true);
		this.pieChart.setShowLegend(true);
		this.pieChart.setTitleText("");
		// The adapter receives the selector's current text to mark that entry as chosen.
		this.typeAdapter = new StringChoiceAdapter(this, this.typeTitles, this.typeSelector.getText().toString());
		this.typeGrid.setAdapter(this.typeAdapter);

		//题目信息
		setupErrorList();
	}

	/**
	 * 学生或者老师的信息
	 */
	private void bindInfo() {
		// Null name, comment or teacher name leaves the layout's text in place.
		if(readOverData.getName()!=null){
			nameText.setText(readOverData.getName());
		}
		if(readOverData.getComment()!=null){
			commentText.setText(readOverData.getComment());
		}
		if(readOverData.getTname()!=null){
			teacherText.setText("批阅老师留");
		}
	}
	//#endregion

	//#region find
	/**
	 * Find view
	 */
	private void findViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		backButton = (ImageView) findViewById(R.id.iv_read_over_back);
		titleText = (TextView) findViewById(R.id.title_text);
		filterPanel = (LinearLayout) findViewById(R.id.filter_panel);
		rankText = (TextView) findViewById(R.id.rank_text);
		allRankText = (TextView) findViewById(R.id.all_rank_text);
		scoreText = (TextView) findViewById(R.id.score_text);
		averageScoreText = (TextView) findViewById(R.id.scoring_average_score);
		detailPanel = (LinearLayout) findViewById(R.id.detail_panel);
		nameText = (TextView) findViewById(R.id.details_detail_name);
		commentText = (TextView) findViewById(R.id.details_detail_comment);
		teacherText = (TextView) findViewById(R.id.details_detail_teacher);
		LinearLayout typeTitleLayout = (LinearLayout) findViewById(R.id.ll_type_title);
		typeListPanel = (LinearLayout) findViewById(R.id.typeListPanel);
		typeSelector = (TextView) findViewById(R.id.typeSelector);
		arrowIcon = (ImageView) findViewById(R.id.arrowIcon);
		pieChart = (PieChart2) findViewById(R.id.pie_chart);
		typeGrid = (GridView) findViewById(R.id.typeGrid);
		chartLayout = (RelativeLayout) findViewById(R.id.chartLayout);
		errorLayout = (RelativeLayout) findViewById(R.id.errorTips);
		divider = findViewById(R.id.divider);
		knowledgeLayout = (LinearLayout)findViewById(R.id.ll_read_info);
		errorList = (MyListView) findViewById(R.id.errorList);
	}
	//#endregion

	/**
	 * 验证是否存在异常项
	 */
	private void checkKnowledge(){
		// Only ever sets hasKnowledge to true, on the first error entry with a non-empty knowledge
		// list. showPanels later relies on that flag.
		if(readOverData.getErrors()!= null && readOverData.getErrors().size() > 0) {
			Map<String, ReadOverDataBean.ReadOverErrorsBean> errors = readOverData.getErrors();
			for(Map.Entry<String, ReadOverDataBean.ReadOverErrorsBean> entey : errors.entrySet()) {
				List<ReadOverDataBean.ReadOverErrorsBean.ReadOverKnowledgeBean> knowledges = entey.getValue().getKnowledges();
				if(knowledges != null && knowledges.size() > 0) {
					hasKnowledge = true;
					knowledgeLayout.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}

	/**
	 * 设置监听
	 */
	private void setListeners() {

		this.typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// position indexes typeTitles, the same list given to the adapter, so index 0 is
				// the all-types entry.
				String selectedItem =  typeTitles.get(position);
				typeSelector.setText(selectedItem);
				typeAdapter.notifyDataSetChanged();

				// Picking a type always returns to the collapsed view with the chart visible.
				showPanels();

				////区分全部和单各题型
				if("全部题型".equals(selectedItem)) {
					// Restores the saved all-types slices in mode 0 with a legend and no title. A
					// single type uses mode 1 with its name as title and no legend.
					pieChart.setData(allChartSlices);
					pieChart.setMode(0);
					pieChart.setTitleText("");
					pieChart.setShowLegend(true);
				} else {
					updateChartForType(selectedItem);
					pieChart.setMode(1);
					pieChart.setTitleText(selectedItem);
					pieChart.setShowLegend(false);
				}
			}
		});

		typeSelector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selector text and the arrow icon both call togglePanel, so either one
				// expands or collapses the type list.
				togglePanel();
			}
		});

		arrowIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePanel();
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/* 隐藏布局  */
	private void hidePanels() {
		// The inverse of showPanels: only the type list stays visible, and the arrow switches to
		// its other drawable.
		this.filterPanel.setVisibility(View.GONE);
		this.detailPanel.setVisibility(View.GONE);
		this.arrowIcon.setImageResource(R.drawable.arrow);
		this.errorLayout.setVisibility(View.GONE);
		this.divider.setVisibility(View.GONE);
		this.typeListPanel.setVisibility(View.VISIBLE);
		this.chartLayout.setVisibility(View.GONE);
		this.knowledgeLayout.setVisibility(View.GONE);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_over);
		findViews();
		initData();
		setListeners();
	}

	/**
	 * 跳转
	 */
	public static void start(Context context, String homeworkTitle, ReadOverDataBean readOverData){
		// Helper for launching this screen. initData reads the data back with getSerializableExtra
		// under the same keys.
		Intent intent = new Intent(context, ReadOverActivity.class);
		intent.putExtra("homeworkTitle",homeworkTitle);
		intent.putExtra("readoverData",readOverData);
		context.startActivity(intent);
	}

}
